/*
 * A serializable record of one training certificate, with Lombok generating its accessors,
 * equals/hashCode/toString and both constructors. The name and ID-number fields carry the
 * encryption annotation with the ACCURATE processing type. Issue and expiry dates go through
 * Jackson as yyyy-MM-dd. The certificate-type label is rebuilt from the type code on every read,
 * so a value stored through the generated setter is replaced the next time the getter runs.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.io.Serializable;
import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * (RaTuCertificate)实体类
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RaTuCertificateModel implements Serializable {

    /**
     * Fixing the version number keeps serialized instances readable after compatible edits;
     * changing it makes streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 6219361712519444401L;
    private Long id;
    /**
     * 关联用户培训ID
     */
    private Long tid;
    /**
     * 证书状态 0：等待签发  1：证书异常  2：证书作废  3：正常
     */
    private Integer status;
    /**
     * 关联企业ID
     */
    private Long cid;
    /**
     * 姓名
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String uname;
    /**
     * 性别 1：男  2：女
     */
    private String sex;
    /**
     * 出生日期
     */
    private java.util.Date birthday;
    /**
     * 证件类型 1 中国居民身份证    2 港澳台居民居住证 3 香港特别行政区永久居民身份证 4 中国港澳居住证 5 澳门特别行政区永久居民身份证 6 台湾居民居住证（6个月有效） 7 台湾居民居住证（3年有效） 8 台湾居民居住证（5年有效） 9 台湾居民居住证（10年有效） 10 香港永久性居民身份证 11 香港特区护照/身份证明文件 12 外国护照 99 其他证件
     */
    private Integer idCardType;
    /**
     * 证件号码
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String idCard;
    /**
     * 脱敏身份证号
     */
    private String desensitizationIdCard;
    /**
     * 证书类型：200001 主要负责人   200002 职业卫生管理人员    300002 放射工作人员
     */
    private String certType;
    /**
     * 证书类型 文字
     */
    private String certTypeStr;
    /**
     * 准入类型
     */
    private String trainType;
    /**
     * 年份
     */
    private Integer year;
    /**
     * 地区编码 参考i_code
     */
    private String areaId;
    /**
     * 流水号
     */
    private Integer serialNo;
    /**
     * 证书编号
     */
    private String certificateNo;
    /**
     * 证书发放单位
     */
    private String trainingUnitName;
    /**
     * 所属企业
     */
    private String unitName;
    /**
     * 所属企业统一信用代码
     */
    private String unitCreditCode;
    /**
     * 培训结果：1 合格 2 不合格
     */
    private Integer trainingResult;
    /**
     * 签发时间
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private java.util.Date issueTime;
    /**
     * 证件有效期 yyyy-MM-dd
     */
    @JsonFormat(pattern = "yyyy-MM-dd")
    private java.util.Date invalidDate;
    /**
     * 生成的证件pdf文件ID
     */
    private Long pdfFileId;
    /**
     * 下载地址
     */
    private String pdfUrl;
    /**
     * 证书图片
     */
    private String imgUrl;
    /**
     * 背景图片ID
     */
    private Long backgroundId;
    /**
     * 印章路径
     */
    private String sealUrl;
    /**
     * 同步培训系统 0：无需同步/线下生成   1：等待同步  2：同步成功  3：同步失败
     */
    private Integer syncState;
    /**
     * 同步失败描述
     */
    private String syncDes;
    private Long createBy;
    /**
     * 记录生成时间
     */
    private java.util.Date createTime;
    private Long updateBy;
    /**
     * 记录更新时间
     */
    private java.util.Date updateTime;
    /**
     * 数据有效性。0：无效；1：有效
     */
    private Boolean isValid;

    /**
     * Replaces the Lombok getter, so reading the label also writes the field as a side effect; for
     * example, certType "300002" sets and returns the radiation-protection certificate label.
     */
    public String getCertTypeStr() {
        // The constant is the receiver of equals, so a null certType matches no branch and ends in
        // the empty-string case without an exception.
        if("200001".equals(this.certType)) {
            this.certTypeStr = "主要负责人培训证书";
        } else if("200002".equals(this.certType)) {
            this.certTypeStr = "职业卫生管理人员培训证书";
        } else if("300002".equals(this.certType)) {
            this.certTypeStr = "放射工作人员放射防护岗中培训证明";
        } else {
            // Any other code, such as "100001" or null, gives an empty label rather than null, so
            // callers get a string.
            this.certTypeStr = "";
        }
        return certTypeStr;
    }
}
