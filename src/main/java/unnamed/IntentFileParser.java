/*
 * Collects the files an incoming intent points at as LocalFile objects, then turns them into
 * paths. parseLocalFiles reads EXTRA_STREAM as a single Uri, an array or a list, and otherwise
 * falls back to the intent's data Uri. getFilePaths converts each found Uri through PathUtils, and
 * getAudioPath keeps only the first path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;

import java.util.ArrayList;
import java.util.List;

import net.torrilor.csdnplus.bean.LocalFile;

public class IntentFileParser {

    public static ArrayList<LocalFile> parseLocalFiles(Intent intent){
        ArrayList<LocalFile> localFiles = new ArrayList<LocalFile>();
        // Any failure returns the files gathered so far, so callers always get a list, possibly
        // empty, never null.
        try {
            BaseBundle bundle = intent.getExtras();
            Uri uri = intent.getData();
            String action = intent.getAction();

            //bundle 参数
            if(bundle != null){
                //设置单个文件
                Object streamObject = bundle.get(Intent.EXTRA_STREAM);
                if(streamObject instanceof Uri){
                    localFiles.add(new LocalFile((Uri) streamObject));
                }else if(streamObject instanceof Uri[]){
                    Uri[] uris = (Uri[]) streamObject;
                    for (int i = 0; i < uris.length; i++) {
                        if(uris[i] != null){
                            localFiles.add(new LocalFile(uris[i]));
                        }
                    }
                }else if(streamObject instanceof List){
                    // A list holding something other than Uri fails the cast when an element is
                    // used; the catch keeps the files added before it.
                    try {
                        List<Uri> uriList = (List<Uri>) streamObject;
                        // Only the first 9 list positions are read, and nulls among them still use
                        // up slots: 12 entries with one null in the first 9 give 8 files. Arrays
                        // have no such cap.
                        for (int i = 0; i < uriList.size() && i < 9; i++) {
                            if(uriList.get(i) != null){
                                localFiles.add(new LocalFile(uriList.get(i)));
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else if(uri != null){
                    // Extras without a usable stream fall back to the data Uri whatever the action
                    // is.
                    localFiles.add(new LocalFile(intent.getData()));
                }
            }else if(uri != null){
                //流程2 打开文件
                if(Intent.ACTION_VIEW.equals(action)) {
                    // With no extras the data Uri is used only for ACTION_VIEW; other actions give
                    // an empty list.
                    localFiles.add(new LocalFile(intent.getData()));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return localFiles;
    }

    /**
     * File paths of the files the intent carries, in the order parseLocalFiles finds them.
     */
    public static ArrayList<String> getFilePaths(Context context, Intent intent) {
        ArrayList<String> paths = new ArrayList<String>();
        for (LocalFile localFile : parseLocalFiles(intent)) {
            paths.add(PathUtils.getPathFromUri(context, localFile.getURi()));
        }
        return paths;
    }

    /**
     * Path of the first file the intent carries, or null when it carries none.
     */
    public static String getAudioPath(Context context, Intent intent) {
        ArrayList<String> paths = getFilePaths(context, intent);
        // First path in parseLocalFiles order, or null when the intent carries no file.
        return paths.isEmpty() ? null : paths.get(0);
    }
}
