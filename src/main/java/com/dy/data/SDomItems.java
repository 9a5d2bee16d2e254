/*
 * A list of _SDomNode items whose Clone returns a new list holding each node's own Clone, so the
 * copy shares no node.
 */
package com.dy.data;

import java.util.ArrayList;

public class SDomItems  extends ArrayList<_SDomNode>  {
    //region 构造函数
    public SDomItems() {
        super();
    }
    public SDomItems(_SDomNode[] pValues) {
        super();
    }
    //endregion

    //region Clone
    public Object Clone() {
        SDomItems nExprs = new SDomItems();
        for(int i=0;i<size();i++){
            nExprs.add((_SDomNode)get(i).Clone());
        }
        return nExprs;
    }
    //endregion
}
