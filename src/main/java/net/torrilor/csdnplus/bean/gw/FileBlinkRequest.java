/*
 * Groups text, topic id, document file name and document object for an item whose type is fixed as
 * "doc"; isHole starts false.
 */
package net.torrilor.csdnplus.bean.gw;

import unnamed.DeviceModel;

public class FileBlinkRequest {
    public String type = "doc";
    public String text;
    public String topicId ;
    public String docFilename ;
    public String docObject ;
    public boolean isHole=false;
    /**
     * Set for each instance from DeviceModel.o() as a field initializer, so it is already in place
     * before the constructor assigns the other fields.
     */
    private String deviceType= DeviceModel.o();

    public FileBlinkRequest(String text,String topicId,String docFilename,String docObject){
        this.text=text;
        this.topicId=topicId;
        this.docFilename=docFilename;
        this.docObject=docObject;
    }
}
