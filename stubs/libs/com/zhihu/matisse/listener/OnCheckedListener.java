// Stand-in for Matisse's com.zhihu.matisse.listener.OnCheckedListener (the "original" check box).
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
