package net.torrilor.csdnplus.bean;

public class SaveEditorBean {  //保存编辑器json

    public String id;   //草稿id
    public String title;    //主题
    public String description;  //描述
    public String url;  //文档链接地址
    public String article_id;   //文章id
    public String qrcode;
}
