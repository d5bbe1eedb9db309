/*
 * Serializable record of a real-name check: ID number, name, both ID photo references and an
 * integer status.
 */
package net.torrilor.csdnplus.bean;

import java.io.Serializable;

/**
 * 实名认证成功后，会获取该实体的Json
 *
 */
public class RealnameAuthBean implements Serializable {

    public String id_card_no; //证件号码
    public String real_name; //真实姓名
    public String id_card_pic_face; //证件照正面
    public String id_card_pic_back; //证件照背面
    public int status; //状态
}
