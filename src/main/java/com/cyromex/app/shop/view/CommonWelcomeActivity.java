/*
 * Two-page welcome pager shown on first launch. onCreate inflates the same image layout twice,
 * sets a different picture on each and makes the enter button visible on the second page. That
 * button and the back key both close the screen for a logged-in user and send anyone else to
 * LoginActivity. onCreate also writes the installed version name under the version preference key
 * that CommonStartImgActivity's update check compares.
 */
package com.cyromex.app.shop.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.cyromex.app.lib.util.sys.LogMe;
import com.cyromex.app.lib.util.sys.PrefManager;
import com.cyromex.app.shop.R;
import com.cyromex.app.shop.core.TbiAppActivity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 欢迎界面
 */
@ContentView(R.layout.activity_common_welcome)
public class CommonWelcomeActivity extends TbiAppActivity{
    @ViewInject(R.id.common_welcome_vp)
    private ViewPager common_welcome_vp;
    /**
     * Backs the adapter; page positions index straight into this list.
     */
    private List<View> viewList;//界面list


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //实例化XML文件
        LayoutInflater inflater = getLayoutInflater();
        //view1
        final View view1 = inflater.inflate(R.layout.fragment_common_welcome_img,null);
        //view2
        final View view2 = inflater.inflate(R.layout.fragment_common_welcome_img,null);
        //通过图片id设置图片
        setImage(view1,R.mipmap.upgrade);
        setImage(view2,R.mipmap.personal);
        //设置进入按钮的点击监听
        Button button = (Button) findViewById(view2, R.id.common_welcome_btn_enter);
        // Only the second page's copy of the shared layout has its enter button made visible here.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user just leaves; anyone else goes to the login screen.
                if(getTbiLoginConfig()!=null){

                    finish();
                }else{
                    //跳转登录界面
                    toCLogin();
                    finish();
                }
            }
        });

        //将tab页面放入viewList集合中
        viewList = new ArrayList<View>();
        viewList.add(view1);
        viewList.add(view2);

        //实例化适配器
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                //集合的长度
                return viewList.size();
            }
            //销毁布局
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are removed and added back as the pager scrolls. The views in the list are
                // reused, never inflated again.
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Returning the view itself as the page key is what lets isViewFromObject compare
                // by identity.
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        common_welcome_vp.setAdapter(adapter);

        //获取当前版本名
        String version = "";
        // If reading the package info fails, the empty version set above is what gets saved.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogMe.e(e.getMessage(), e);
        }
        //保存版本信息APP
        PrefManager.saveString(ctx, "version", version);
    }

    /**
     * Decodes the whole resource into a bitmap for the page's image view.
     */
    private void setImage(View v,int id){
        ImageView iv = (ImageView)v.findViewById(R.id.common_welcome_img);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), id);
        iv.setImageBitmap(bitmap);
    }
    @Override
    protected void setStatusColor() {
        setStatusBarStyle(R.color.transparent);
    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){
        // Back closes the screen for a logged-in user and opens login for anyone else. The method
        // returns false, so the key is not reported as handled.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(getTbiLoginConfig()!=null){
                finish();
            }else{
                toCLogin();
            }
        }
        return false;
    }

    /**
     * 跳转至会员登录
     */
    private void toCLogin(){
        //开始新的Activity
        startActivity(new Intent(ctx, LoginActivity.class));
        //关闭相应的Activity
        finish();
    }

}
