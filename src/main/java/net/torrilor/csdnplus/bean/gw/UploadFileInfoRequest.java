/*
 * Holds one file type string, given to the constructor.
 */
package net.torrilor.csdnplus.bean.gw;

public class UploadFileInfoRequest {

   public String fileType;

   public UploadFileInfoRequest(String fileType){
       this.fileType=fileType;
   }
}
