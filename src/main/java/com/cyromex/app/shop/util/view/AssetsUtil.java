/*
 * Loads a PNG from the app's assets "airlines" folder by base name; returns null when the name is
 * empty or the file cannot be opened.
 */
package com.cyromex.app.shop.util.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyromex.app.lib.util.Validator;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取本地assets目录下的图片
 */
public class AssetsUtil {
	public static Bitmap getImageFromAssetsFile(Context ctx, String fileName){
		Bitmap image = null;
		if (Validator.isNotEmpty(fileName))
		{
			AssetManager am = ctx.getResources().getAssets();
			try {
				// The name gets the folder and extension added, so "abc" opens "airlines/abc.png";
				// the decoded bitmap may itself be null if the data is not a readable image.
				InputStream is = am.open("airlines/"+fileName+".png");
				image = BitmapFactory.decodeStream(is);
				is.close();
			}
			catch (IOException e) {
				e.printStackTrace();
			}
		}
		return image;

	}

}
