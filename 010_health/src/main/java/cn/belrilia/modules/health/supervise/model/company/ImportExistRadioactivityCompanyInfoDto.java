/*
 * Holds one row of an Excel import of existing radioactivity companies, read with EasyExcel: the
 * twenty annotated fields take columns 0 to 19 by position, all as text, so values such as
 * staffCount and phone numbers arrive unparsed. ExcelIgnoreUnannotated makes the reader skip the
 * unannotated fields, which hold typed values set only through the Lombok setters. Equality and
 * toString include the BaseImportDto state.
 */
package cn.belrilia.modules.health.supervise.model.company;

import cn.belrilia.modules.excel.BaseImportDto;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Columns bind by index, not by header text, so reordering the template columns shifts values into
 * the wrong fields.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class ImportExistRadioactivityCompanyInfoDto extends BaseImportDto {

    /**
     * 单位名称
     */
    @ExcelProperty(index = 0)
    private String name;
    /**
     * 统一社会信用代码
     */
    @ExcelProperty(index = 1)
    private String unifiedSocialCc;
    /**
     * 经营状况
     */
    @ExcelProperty(index = 2)
    private String businessStateName;

    /**
     * 工商注册地址区域名称
     */
    @ExcelProperty(index = 3)
    private String detailAreaName;

    /**
     * 工商注册地址详细地址
     */
    @ExcelProperty(index = 4)
    private String workAddress;

    /**
     * 辐射实际生产所在地址区域名称
     */
    @ExcelProperty(index = 5)
    private String registerAddressAreaName;

    /**
     * 辐射实际生产所在地址详细地址
     */
    @ExcelProperty(index = 6)
    private String registerAddress;

    /**
     * 所属类型
     */
    @ExcelProperty(index = 7)
    private String belongTypeName;

    /**
     * 经营规模
     */
    @ExcelProperty(index = 8)
    private String scaleName;

    /**
     * 注册类型
     */
    @ExcelProperty(index = 9)
    private String registerTypeName;

    /**
     * 行业类别
     */
    @ExcelProperty(index = 10)
    private String industryCategoryName;

    /**
     * 法人名称
     */
    @ExcelProperty(index = 11)
    private String legalName;

    /**
     * 法人联系电话
     */
    @ExcelProperty(index = 12)
    private String legalTel;

    /**
     * 主要负责人姓名
     */
    @ExcelProperty(index = 13)
    private String mainLeaderName;

    /**
     * 主要负责人联系电话
     */
    @ExcelProperty(index = 14)
    private String mainLeaderTel;

    /**
     * 职业卫生管理员姓名
     */
    @ExcelProperty(index = 15)
    private String occManagerName;

    /**
     * 职业卫生管理员联系电话
     */
    @ExcelProperty(index = 16)
    private String occManagerTel;

    /**
     * 是否聘请
     */
    @ExcelProperty(index = 17)
    private String isFlawDetectionName;

    /**
     * 已聘请人数
     */
    @ExcelProperty(index = 18)
    private String staffCount;

    /**
     * 是否有Y射线探伤
     */
    @ExcelProperty(index = 19)
    private String isYFlawDetectionName;

    /**
     * 工商注册地址区域
     */
    private Long areaId;

    /**
     * Like areaId, this field and those below have no column and stay null until set.
     */
    private Long registerAddressRegionId;

    private Long registerType;

    private Long industryCategory;

    /**
     * Typed Byte, unlike the Long id fields beside it.
     */
    private Byte businessState;

    private Long supervisionAreaId;

    /**
     * A Boolean wrapper, so it may be null as well as true or false.
     */
    private Boolean isDec;

    /**
     * Separate from legalName and legalTel, which are read from indexes 11 and 12.
     */
    private String oldLegalName;

    private String oldLegalTel;

    /**
     * The reader creates each row instance through this no-argument constructor.
     */
    public ImportExistRadioactivityCompanyInfoDto() {

    }

}
