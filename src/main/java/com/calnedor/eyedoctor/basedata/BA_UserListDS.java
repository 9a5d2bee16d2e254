/*
 * Data set that registers one BA_UserListDT table under the same two identifiers it passes to its
 * parent.
 */
package com.calnedor.eyedoctor.basedata;

import com.dy.data.DataSet;

public class BA_UserListDS extends DataSet {
    public BA_UserListDS() {
        super("hxeye_EyesDoc_BO0009","BA_UserList");
        Init();
    }
    private void Init() {
        this.AddTable(new BA_UserListDT());
    }
}
