/*
 * Holds switch implementation class names. Each loadSwitch call appends the same name, so calling
 * it twice adds a duplicate.
 */
package com.sf.leafnet.interfaces;

import java.util.ArrayList;
import java.util.List;

public class SwitchListBean {

    private List<String> mSwitchs = new ArrayList<>();

    //加载对外提供的开关实现类名
    public void loadSwitch(){
        mSwitchs.add("com.sf.basebiz.switchs.CommonSwitch");
    }

    public List<String> getAllSwitch(){
        return mSwitchs;
    }

}
