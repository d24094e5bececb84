package cn.belrilia.modules.invoice.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class InvoiceKpDetailModel implements Serializable {
    /**
     * Changing this value stops instances serialized under the old one from deserializing.
     */
    private static final long serialVersionUID = -6466441046352340913L;
    /**
     * 发票抬头
     * 不可缺省（一定要有抬头）
     */
    private String buyername;

    /**
     * 购方纳税人识别号
     * 企业是 15、17、18、20位
     * 个人是 15位
     */
    private String taxnum;

    /**
     * 购方企业地址
     * 开专票才必须要
     */
    private String address;

    /**
     * 购方企业开户银行行别
     * 开专票才必须要
     */
    private String account;

    /**
     * 购方企业电话号码
     * 开专票才必须要
     */
    private String telephone;

    /**
     * 订单号
     */
    private String orderno;

    /**
     * 开票日期
     * 例如：20190610143500
     */
    private String invoicedate;

    /**
     * 销方纳税人识别号
     */
    private String saletaxnum;

    /**
     * 销方企业开户银行及账号
     */
    private String saleaccount;

    /**
     * 销方企业电话号码
     */
    private String salephone;

    /**
     * 销方企业地址
     */
    private String saleaddress;

    /**
     * 开票类型 必须
     * 0：蓝票，
     * 1: 红票
     */
    private String kptype;

    /**
     * 备注
     */
    private String message;

    /**
     * 开票员
     */
    private String clerk;

    /**
     * 收款员
     */
    private String payee;

    /**
     * 复核员
     */
    private String checker;

    /**
     * 发票代码
     * 如果是红票 必须要填
     */
    private String fpdm;

    /**
     * 发票号码
     * 如果是红票 必须要填
     */
    private String fphm;

    /**
     * 推送方式
     * 0 不用推送，1 短信推送，3 邮箱推送
     * 当tsfs是3 email必填
     * 当tsfs是1 phone必填
     */
    private String tsfs = "1";

    /**
     * 邮箱
     */
    private String email;

    /**
     * 手机号码
     */
    private String phone;

    /**
     * 清单标志
     * 0：无清单，1：有清单
     */
    private String qdbz = "0";

    /**
     * 清单项目名称
     * 如果是清单发票，则需要填写
     */
    private String qdxmmc;

    /**
     * 代开标志
     * 0：自开，1：代开
     */
    private String dkbz = "0";

    /**
     * 分公司id
     */
    private String deptid;

    /**
     * 分公司开票人id
     */
    private String clerkid;

    /**
     * 开普票专票
     * 默认普票
     * 普票： p
     * 专票： s
     */
    private String invoiceLine = "p";

    /**
     * 成品油标志
     * 0:非成品油 1：成品油
     */
    private String cpybz = "0";

    /**
     * 获取授权单号
     * 用于蓝冲红
     */
    private String billInfoNo;

    List<InvoiceGoodsDetailModel> detail;


}
