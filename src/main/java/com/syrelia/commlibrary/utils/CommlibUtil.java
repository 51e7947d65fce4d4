/*
 * Static helpers: age-range labels for numeric codes, zip extraction that removes the archive
 * afterwards, and dotted version comparison.
 */
package com.syrelia.commlibrary.utils;

import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class CommlibUtil {


    /**
     * Codes "1" to "4" map to their range text; any other code, null included, leaves the view's
     * text as it was.
     */
    public static void setAgeTextByCode(String code,TextView tv){
        if("1".equals(code)){
            tv.setText("20-30");
        }else if("2".equals(code)){
            tv.setText("31-40");
        }else if("3".equals(code)){
            tv.setText("41-50");
        }else if("4".equals(code)){
            tv.setText("50以上");
        }
    }
    /**
     * Same mapping; Java picks this overload when the argument's static type is EditText.
     */
    public static void setAgeTextByCode(String code,EditText tv){
        if("1".equals(code)){
            tv.setText("20-30");
        }else if("2".equals(code)){
            tv.setText("31-40");
        }else if("3".equals(code)){
            tv.setText("41-50");
        }else if("4".equals(code)){
            tv.setText("50以上");
        }
    }



   /**
    * Reads entry names as UTF-8 and checks the archive before writing anything. The archive is
    * deleted only after extractAll returns without throwing. mkdir creates only the last folder of
    * descDir.
    */
   public static void unzip(File zipFile, String descDir) throws ZipException {
        ZipFile zip = new ZipFile(zipFile);
        zip.setFileNameCharset("UTF-8");
        if (!zip.isValidZipFile()) {
            throw new ZipException("压缩文件不合法,可能被损坏.");
        }
        File destDir = new File(descDir);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        zip.extractAll(descDir);
       if(zipFile.exists()){
           zipFile.delete();
       }
    }

    /**
     * Compares two dotted version strings part by part. A part that nowVersion lacks counts as 0.
     *
     * @return true if prevVersion is higher than nowVersion; false otherwise or on a parse error
     */
    public static boolean isNeedUpdate(String prevVersion, String nowVersion){
        try {
            String[] prevArr=prevVersion.split("\\.");
            String[] nowArr=nowVersion.split("\\.");
            // E.g. "1.2.3" against "1.2": 1 and 2 match, then 3 beats the missing 0, so true.
            // "1.2" against "1.2.1" ends after two equal parts and gives false.
            for (int i = 0; i <prevArr.length ; i++) {
                int now=i<nowArr.length?Integer.parseInt(nowArr[i]):0;
                if(Integer.parseInt(prevArr[i])>now){
                    return true;
                }else if(Integer.parseInt(prevArr[i])<now){
                    return false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
