/*
 * Custom view that draws a two-column time picker. The left column holds 上午 and 下午, the right
 * column lists the times for the chosen half, and the band between the lines at 2.3y and 3.3y
 * marks the selection. A touch starts dragging the left or right column depending on which half of
 * the width it began in; dragging clamps the column's offset, and release snaps it to a row.
 * Snapping the left column also swaps dateList between morningList and afternoonList and resets
 * the right column. Until init is called, dateList is empty and only the left labels are drawn.
 */
package com.calnedor.eyedoctor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SelectDateView extends View {

    private int characterColor = 0xff333333;
    private int lineColor = 0xffa9b3bb;

    /**
     * tb is an 8dp base unit in pixels. x is the horizontal inset of the columns, and y is the row
     * height.
     */
    private float tb;
    private float x;
    private float y;
    /**
     * The left offset is 0 for morning and -y for afternoon once snapped.
     */
    private float rowLeftY = 0;
    /**
     * The right offset runs from 0 down to -(n-1)·y for n times, and row i is selected at -i·y.
     */
    private float rowRightY = 0;
    private float startY;
    /**
     * Holds 1 while the left column is being dragged and 2 for the right.
     */
    private int dragColumn;

    private Context mContext;
    private List<String> dateList = new ArrayList<String>();
    private List<String> morningList;
    private List<String> afternoonList;

    private OnItemDateListener onItemDateListener;
    private Paint paint_text;
    private Paint paint_line;

    public SelectDateView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public SelectDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public SelectDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    
    public void init(List<String> morningList,List<String> afternoonList ,OnItemDateListener onItemDateListener){
        this.onItemDateListener = onItemDateListener;
        this.afternoonList = afternoonList ;
        this.morningList = morningList ;
        // dateList refers to the caller's morning list itself, so it starts on the morning times.
        dateList = morningList ;
        invalidate();
    }

    private void initView(){
    	
        // At density 2, dp2px(8) gives (int)16.5 = 16, so x = 96 and y = 64 pixels.
        tb = dp2px(8);
        x = tb*6;
        y = tb*4;

        paint_text = new Paint();
        paint_text.setAntiAlias(true);
        paint_text.setColor(characterColor);
        paint_text.setTextSize(tb*2.3f);
        paint_text.setStrokeWidth(tb*0.1f);
        paint_text.setTextAlign(Paint.Align.CENTER);
        paint_text.setStyle(Paint.Style.FILL);

        paint_line = new Paint();
        paint_line.setAntiAlias(true);
        paint_line.setColor(lineColor);
        paint_line.setTextSize(tb*2.2f);
        paint_line.setStrokeWidth(tb*0.1f);
        paint_line.setTextAlign(Paint.Align.CENTER);
        paint_line.setStyle(Paint.Style.FILL);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if (event.getX() > getWidth()/2)
                    dragColumn = 2;
                else
                    dragColumn = 1;
                startY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                if(dragColumn ==1) {
                	// 左列吸附到上午或下午,并切换右列时间列表
                	if (rowLeftY < -0.7*y) {
						rowLeftY = -y;
						dateList = afternoonList ;
				   }else{
					   rowLeftY = 0;
					   dateList = morningList ;
				   }
					   // The right column goes back to its first row on every left-column release,
					   // even when the half does not change.
					   rowRightY = 0;
                }else {
					
                	// 右列吸附到最近的一行
                	for (int i = 0; i < dateList.size(); i++) {
                		
                		// A value less than 0.7 of the way to the next row snaps back, and one
                		// past that snaps forward. With y = 64, -100 snaps to -64, while -115
                		// (below -108.8) snaps to -128.
                		if (rowRightY < -(i+0.7)*y && rowRightY > -(i+1)*y) {
							rowRightY = -(i+1)*y;
						}else if (rowRightY >= -(i+0.7)*y && rowRightY <= -i*y) {
							rowRightY = -i*y;
						}
					}
                }
                    invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                float endY = event.getY();
                // startY is reset after each move, so every event adds only its own delta to the
                // offset.
                float distanceY = endY - startY;
                if (dragColumn ==1) {
                    rowLeftY = rowLeftY + distanceY;
                    if(rowLeftY > 0){
                        rowLeftY = 0;
                    }else if(rowLeftY < -y){
                        rowLeftY = -y;
                    }
                }else{
                    rowRightY = rowRightY + distanceY;
                    if(rowRightY >0){
                        rowRightY = 0;
                    }else if(rowRightY < -(dateList.size()-1)*y) {
                        rowRightY = -(dateList.size() - 1) *y;
                    }
                }
                startY = event.getY();
                invalidate();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The left labels sit at baselines 3y and 4y plus the offset. A label inside the band uses
        // the dark text paint, and all others use the grey line paint. At offset 0, 上午 is inside
        // the band and 下午 is not.
        if(y*3+rowLeftY >y*2.3f && y*3+rowLeftY < y*3.3f) {
        	canvas.drawText("上午", x, y*3+rowLeftY, paint_text);
        }else {
        	canvas.drawText("上午", x, y*3+rowLeftY, paint_line);
        }
        
        if (y*4+rowLeftY >y*2.3f && y*4+rowLeftY < y*3.3f) {
        	canvas.drawText("下午", x, y*4+rowLeftY, paint_text);
        }else {
        	canvas.drawText("下午", x, y*4+rowLeftY, paint_line);
        }
        
        for (int i = 0; i < dateList.size(); i++) {
        	// Right-column row i is drawn at (i+3)·y plus the offset, so an offset of -2y puts row
        	// 2 at 3y, inside the band.
        	if((i+3)*y+rowRightY >y*2.3f && (i+3)*y+rowRightY < y*3.3f) {
        		canvas.drawText(dateList.get(i), getWidth()-1.2f*x, (i+3)*y+rowRightY, paint_text);
        		// Reports from drawing, on every redraw. In the afternoon half the index is offset
        		// by morningList's size: with 4 morning slots, row 2 reports 6.
        		if (rowLeftY < -0.7*y) {
					onItemDateListener.onItemClick(dateList.get(i),morningList.size()+i);
				}else {
					onItemDateListener.onItemClick(dateList.get(i),i);
				}
        	}else {
        		canvas.drawText(dateList.get(i), getWidth()-1.2f*x, (i+3)*y+rowRightY, paint_line);
        	}
		}
        
        // These two lines draw the edges of the selection band that onDraw tests against.
        canvas.drawLine(0,2.3f*y,getWidth(),2.3f*y,paint_line);
        canvas.drawLine(0,3.3f*y,getWidth(),3.3f*y,paint_line);

    }
    private int dp2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating.
        return (int) (dpValue * scale + 0.5f);
    }
    public interface OnItemDateListener {
        public void onItemClick(String date,int position);
    }
}
