package net.torrilor.csdnplus.bean.event;

/**
 * 账号合并成功
 */
public class AccountMergeOk {
}
