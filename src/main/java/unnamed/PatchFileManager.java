/*
 * Supplies patches to the Robust loader from a list of RobustPatch entries, each kept in the
 * configured patch directory as version plus ".jar". fetchPatchList first deletes directory
 * entries matching no listed version, then builds Patch objects with name, url, md5 and local
 * path. ensurePatchExist downloads a missing jar and accepts the file at the local path only if
 * its MD5 matches. The directory is read from PatchConfig on each call. An empty setting makes
 * fetchPatchList return null and ensurePatchExist return false.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.Patch;
import com.meituan.robust.PatchManipulate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.torrilor.robust.bean.RobustPatch;
import net.torrilor.tools.file.FileUtils;

public class PatchFileManager extends PatchManipulate {
    public List<RobustPatch> patches;
    public final static String JAR_SUFFIX=".jar";

    public PatchFileManager(List<RobustPatch> patches) {
        this.patches=patches;
    }

    public void copyFile(String sourcePath, String targetPath) throws IOException {
        File source = new File(sourcePath);
        // A missing source is reported as an unchecked RuntimeException, not the declared
        // IOException.
        if (!source.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }
        File fileBack = new File(targetPath);
        if (!fileBack.getParentFile().exists()) {
            fileBack.getParentFile().mkdirs();
        }
        InputStream fosfrom = new FileInputStream(source);
        try {
            OutputStream fosto = new FileOutputStream(fileBack);
            try {
                byte[] bt = new byte[1024];
                int c;
                // The loop ends when read returns -1 or 0. Each write uses only the c bytes read,
                // so a final chunk of 300 bytes writes 300, not 1024.
                while ((c = fosfrom.read(bt)) > 0) {
                    fosto.write(bt, 0, c);
                }
            } finally {
                // The nested finally blocks close the output and then the input, even when the
                // copy throws partway.
                fosto.close();
            }
        } finally {
            fosfrom.close();
        }
    }

    public final void deleteStalePatches(){
        String patchDir=PatchConfig.getInstance().getPatchDir();
        if(TextUtils.isEmpty(patchDir)){
            return;
        }
        File patchDirFile=new File(patchDir);
        if(!patchDirFile.exists()){
            // mkdir creates only the last directory level; if that fails, listFiles returns null
            // and the null check below skips cleanup.
            patchDirFile.mkdir();
        }
        File[] jarPatches=patchDirFile.listFiles();
        if(jarPatches!=null&&jarPatches.length>0){
            for(File patch:jarPatches){
                String patchName=patch.getName();
                boolean exist=false;
                for(RobustPatch patchBean:patches){
                    // A file is kept only if its name equals some listed version plus ".jar". With
                    // versions 3 and 5, files 3.jar and 5.jar stay, while 4.jar or any other entry
                    // is deleted recursively.
                    if(patchName.equals(patchBean.version+JAR_SUFFIX)){
                        exist=true;
                        break;
                    }
                }
                if(!exist){
                    log("deletePatch======"+patchName);
                    FileUtils.deleteRecursively(patch);
                }
            }
        }

    }

    /**
     * log has an empty body, so every log call builds its message and discards it.
     */
    public final void log(String msg){
    }

    @Override
    public boolean ensurePatchExist(Patch patch) {
        String patchDir=PatchConfig.getInstance().getPatchDir();
        if(TextUtils.isEmpty(patchDir)){
            return false;
        }
        File patchDirFile=new File(patchDir);
        File[] jarPatches=patchDirFile.listFiles();
        boolean patchExist=false;
        if(jarPatches!=null&&jarPatches.length>0){
            for(File patchF:jarPatches){
                String patchName=patchF.getName();
                // A patch counts as present only on an exact name match with its name plus ".jar".
                if(patchName.equals(patch.getName()+JAR_SUFFIX)){
                    patchExist=true;
                    break;
                }
            }
        }else{
            patchExist=false;
        }
        if(!patchExist){
            log("patchDownload======"+patch.getName()+JAR_SUFFIX);
            DownloadManager4.builder().setUrl(patch.getUrl()).setFileName(patch.getName()+JAR_SUFFIX).setDirPath(patchDir).setSync(true).startDownload();
        }
        // The check reads getLocalPath, not the scanned name. The two agree because fetchPatchList
        // sets localPath to patchDir, separator, name and ".jar", the same directory and name used
        // for the download.
        File patchF = new File(patch.getLocalPath());
        if (patchF.exists()) {
            try {
                String md5= Md5Utils2.md5File(patchF);
                log("patchMd5======"+md5);
                // This is exact string equality, so both MD5 strings must use the same letter
                // case.
                boolean equal=patch.getMd5().equals(md5);
                return equal;
            } catch (IOException e) {
                log("md5Exception======");
                e.printStackTrace();
                return false;
            }
        }
        log("patchFileNotExist======");
        return false;
    }

    @Override
    public List<Patch> fetchPatchList(Context context) {
        //step1:获取补丁目录
        String patchDir=PatchConfig.getInstance().getPatchDir();
        // No patches or no directory gives null, not an empty list, and then no stale files are
        // deleted.
        if(patches==null||patches.size()<=0||TextUtils.isEmpty(patchDir)){
            return null;
        }
        //step2:删除过期的补丁
        deleteStalePatches();
        List<Patch> patchList=new ArrayList<>();
        for(RobustPatch patch:patches){
            Patch p=new Patch();
            // The name is the version as text. Version 12 gives name "12" and local path
            // patchDir/12.jar.
            p.setName(patch.version+"");
            p.setUrl(patch.url);
            p.setMd5(patch.md5);
            String localPath=patchDir+File.separator+p.getName()+JAR_SUFFIX;
            p.setLocalPath(localPath);
            p.setPatchesInfoImplClassFullName("net.torrilor.robust.patch.PatchesInfoImpl");
            patchList.add(p);
        }
        log("patchList======"+patchList.toString());
        return patchList;
    }

    @Override
    public boolean verifyPatch(Context context, Patch patch) {
        // Returns true for every patch. The only content check in this class is the MD5 comparison
        // in ensurePatchExist.
        return true;
    }
}
