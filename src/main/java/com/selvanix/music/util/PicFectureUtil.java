/*
 * Takes photos with the camera and crops images with UCrop for an activity or a fragment.
 * takePhoto checks camera permissions first, or requests them and retries on grant. It then
 * inserts an empty MediaStore image row, resolves that row's file path, launches the camera to
 * write into it and keeps the path in the static captureFile. cropCapture later crops that file,
 * or a given one, into a target or the shared temp.jpg. captureAndCrop wraps it for an activity
 * and returns a FileProvider uri for the output. Results come back through the caller's
 * onActivityResult: request code 200 for the camera, and the given code for crops.
 */
package com.selvanix.music.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.selvanix.basic.rtenviroment.BasicEnvironment;
import com.selvanix.music.common.service.R;
import com.selvanix.music.common.service.business.easypermission2.EasyPermissions;
import com.selvanix.music.common.service.business.easypermission2.PermissionCallbacks;
import com.selvanix.music.common.service.business.easypermission2.PermissionConstants;
import com.selvanix.music.common.service.business.easypermission2.PermissionUtil;
import com.selvanix.music.common.service.business.easypermission2.PermissonStringConstants;
import com.selvanix.music.common.service.uiframework.XiamiUiBaseFragment;
import com.selvanix.music.uibase.BaseActivity;
import com.selvanix.music.util.logtrack.LogTrack;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PicFectureUtil {

    /**
     * Path of the last photo sent to the camera. takePhoto sets it, cropCapture reads it when no
     * file is passed, and captureAndCrop clears it after each crop start.
     */
    public static File captureFile;

    /**
     * Lets a picture fetch report that it was cancelled or that the default image should be used.
     */
    public static interface PicFetchCallback{
        void onCancel();
        void useDefault();
    }

    /**
     * Returns the destination path, or null. It is null when there is no source, which shows a
     * toast first, or when no destination can be made. The crop result arrives later under
     * requestCode, delivered to the activity when one is given, otherwise to the fragment.
     */
    public static String cropCapture(Activity activity,XiamiUiBaseFragment fragment, File file, File desFile, int requestCode, int width, int height, boolean isCircle){
        String desPath = null;
        final File src;
        if (file == null){
            if (captureFile == null){
                Toast.makeText(ContextHolder.getAppContext(), R.string.get_capture_img_failed, Toast.LENGTH_SHORT).show();
                return desPath;
            }else{
                src = captureFile;
            }
        }else{
            src = file;
        }
        Uri uri = Uri.fromFile(src);
        File uploadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if(!uploadDir.exists()){
            uploadDir.mkdirs();
        }
        File destFile = null;
        if (desFile == null){
            destFile = getTempFile();
        }else{
            destFile = desFile;
        }
        if (destFile != null){
            desPath = destFile.getAbsolutePath();
            UCrop uCrop = UCrop.of(uri, Uri.fromFile(destFile));
            UCrop.Options options = new UCrop.Options();
            options.setAllowedGestures(1, 2, 3);
            options.setHideBottomControls(true);
            uCrop.withOptions(options);
            // isCircle true hides the frame and uses width:height as the ratio, so 400 by 300
            // gives 4:3. False shows the frame and forces 1:1 whatever the sizes are. Either way
            // the output is capped at width by height.
            if (isCircle){
                options.setShowCropFrame(false);
                uCrop.withAspectRatio((float) width, (float) height);
            }else {
                options.setShowCropFrame(true);
                uCrop.withAspectRatio(1.0F, 1.0F);
            }
            uCrop.withMaxResultSize(width, height);
            // The activity wins when both are given; the fragment path starts the crop with the
            // application context.
            if (activity != null){
                uCrop.start(activity, requestCode);
            }else{
                uCrop.start(ContextHolder.getAppContext(),fragment, requestCode);
            }

        }
        return desPath;
    }

    public static Uri captureAndCrop(BaseActivity activity, File source, int width,int height, boolean isClip) {
        return captureAndCrop(activity,source,null,width,height,isClip);
    }
    /**
     * Crops with request code 300. captureFile is cleared right after the crop starts, so a later
     * call with no source shows the failure toast instead of reusing the old photo. Returns a
     * provider uri for the file the crop will write, or null when activity is null, no path came
     * back, or the provider throws.
     */
    public static Uri captureAndCrop(BaseActivity activity, File source, File target, int width,int height, boolean isClip) {
        Uri uri = null;
        if (activity != null) {
            final String path = cropCapture(activity,null,source,target,300,width,height,isClip);
            captureFile = null;
            if(!TextUtils.isEmpty(path)){
                File file = new File(path);
                uri = getUriForFile(file);
            }
        }
        return uri;
    }

    private static Uri getUriForFile(File file){
        Uri uri = null;
        // Any failure, such as a file outside the provider's configured paths, leaves the result
        // null.
        try {
            uri = FileProvider.getUriForFile(BasicEnvironment.context, getAuthority(),file);
        } catch (Exception ignored) {
        }
        return uri;
    }

    /**
     * Built once, on first use, as the package name plus .fileprovider; it must match the
     * authority the app declares for its FileProvider.
     */
    private static String authority = null;
    private static String getAuthority(){
        if (authority == null){
            authority = BasicEnvironment.context.getPackageName() + ".fileprovider";
        }
        return authority;
    }

    /**
     * Always the same temp.jpg in the pictures directory, so each crop without a target overwrites
     * the last one; null if looking up that directory throws.
     */
    public static File getTempFile(){
        File tempFile = null;
        try {
            String tempPath = StorageUtil.getPicturesDir().getPath().concat("/temp.jpg");
            tempFile = new File(tempPath);
        }catch (Exception e){
            LogTrack.warning(e.getMessage());
        }
        return tempFile;
    }

    /**
     * 通过activity拍照
     */
    public static void takePhoto(final Activity activity){
        // Permissions are checked against the EnvHolder context. When they are missing, a task
        // with request code 127 and the camera rationale asks for them, and on grant this method
        // calls itself again and then finds them present. Denial does nothing.
        final String[] girlFriend = PermissionConstants.USER_MESSAGE_LIST_PERMISSIONS;
        if (EasyPermissions.hasPermissions(com.selvanix.music.rtenviroment.EnvHolder.context, girlFriend)) {
            // Have permission, do the thing!
            String path = captureFromActivity(activity, 200);
            if (path != null) {
                captureFile = new File(path);
            }
        } else {
            // Ask for the permissions
            PermissionUtil.buildPermissionTask(ContextHolder.getAppContext(), 127, girlFriend).setRationalStr(PermissonStringConstants.RATIONALE_CAMERA)
                    .setPermissionCallbacks(new PermissionCallbacks() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            takePhoto(activity);
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {

                        }
                    }).execute();

        }
    }


    /**
     * 通过fragment拍照
     */
    public static void takePhoto(final XiamiUiBaseFragment fragment){
        // Same flow as the activity overload, but the camera result is delivered to the fragment.
        final String[] girlFriend = PermissionConstants.USER_MESSAGE_LIST_PERMISSIONS;
        if (EasyPermissions.hasPermissions(com.selvanix.music.rtenviroment.EnvHolder.context, girlFriend)) {
            // Have permission, do the thing!
            String path = captureFromFragment(fragment, 200);
            if (path != null) {
                captureFile = new File(path);
            }
        } else {
            // Ask for the permissions
            PermissionUtil.buildPermissionTask(ContextHolder.getAppContext(), 127, girlFriend).setRationalStr(PermissonStringConstants.RATIONALE_CAMERA)
                    .setPermissionCallbacks(new PermissionCallbacks() {
                        @Override
                        public void onPermissionsGranted(int requestCode, List<String> perms) {
                            takePhoto(fragment);
                        }

                        @Override
                        public void onPermissionsDenied(int requestCode, List<String> perms) {

                        }
                    }).execute();

        }
    }

    /**
     * Inserts an image row titled with the current time and resolves its path before launching the
     * camera. Any exception is logged and yields null. It uses the application context's resolver,
     * whereas the activity variant uses the activity's.
     */
    private static String captureFromFragment(XiamiUiBaseFragment fragment, int requestCode){
        String path = null;
        if (fragment != null){
            final String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, timeStamp);
            try {
                ContentResolver resolver = ContextHolder.getAppContext().getContentResolver();
                Uri imgUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                path = getRealPathFromUri(imgUri, resolver);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                fragment.startActivityForResult(intent,requestCode);
            } catch (Exception e) {
                LogTrack.error(e.getMessage());
                path = null;
            }
        }
        return path;
    }

    //调用activity拍照
    private static String captureFromActivity(Context context, int requestCode){
        String path = null;
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            final String timeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, timeStamp);
            try {
                ContentResolver resolver = context.getContentResolver();
                Uri imgUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                // The path is read before the camera runs, so it names the file the camera is
                // expected to fill.
                path = getRealPathFromUri(imgUri, resolver);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);

                activity.startActivityForResult(intent,requestCode);
            } catch (Exception e) {
                LogTrack.error(e.getMessage());
                path = null;
            }
        }
        return path;
    }

    /**
     * Reads the DATA column of the first row. It returns null when the query gives no cursor or
     * the column is missing, since getColumnIndexOrThrow then throws IllegalArgumentException. The
     * cursor is closed on every path out of the try.
     */
    private static String getRealPathFromUri(Uri contentUri, ContentResolver contentResolver) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = contentResolver.query(contentUri, proj, null, null, null);
            if (cursor != null) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                return cursor.getString(column_index);
            }
        } catch (IllegalArgumentException e) {
            LogTrack.error(e.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogTrack.error(e.getMessage());
                }
            }
        }
        return null;
    }
}
