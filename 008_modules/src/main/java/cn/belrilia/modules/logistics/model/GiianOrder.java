package cn.belrilia.modules.logistics.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class GiianOrder implements Serializable {
    private static final long serialVersionUID = 1L;

    //订单
    // 订单内容
    private String orderContent;

    // 物流公司
    private String orderCompany;

    //订单号
    private String orderNo;


    //用户
    // 头像
    private String userIcon;

    // 用户部门
    private String userDept;

    // 实名
    private String realName;

    // 手机号
    private String mobile;


    //发货人
    // 姓名
    private String senderName;

    // 电话
    private String senderMobile;
}
