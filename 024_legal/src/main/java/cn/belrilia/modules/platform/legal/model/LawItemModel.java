/*
 * Carries one row of a law list. It adds to the base fields the viewer's collect, download and
 * note state and a linked interpretation document. As in the detail model, Lombok's default equals
 * and hashCode cover only the fields declared here.
 */
package cn.belrilia.modules.platform.legal.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;
import java.util.List;

@Data
@ApiModel("法律法规列表model")
public class LawItemModel extends LawBaseModel {

    private static final long serialVersionUID = -4065743230568278139L;

    @ApiModelProperty("记录ID")
    private Long logId;

    /**
     * Boolean wrappers may stay null, which differs from false when the flag was never filled in.
     */
    @ApiModelProperty("是否已收藏")
    private Boolean isCollect;

    @ApiModelProperty("是否已下载")
    private Boolean isDownload;

    @ApiModelProperty("收藏日期")
    private Date collectDate;

    @ApiModelProperty("下载日期")
    private Date downloadDate;

    @ApiModelProperty("解读法律法规ID")
    private Long readLawId;

    @ApiModelProperty("解读法律法规名称")
    private String readLawName;

    @ApiModelProperty("解读法律法规文号")
    private String readLawNo;

    @ApiModelProperty("解读法律法规文件地址")
    private String readLawUrl;

    @ApiModelProperty("笔记内容")
    private String notes;

    /**
     * These flags are Byte rather than Boolean, and this class does not define their value coding.
     */
    @ApiModelProperty("是否有笔记内容")
    private Byte hasNotes;

    @ApiModelProperty("是否已收录")
    private Byte hasRecord;

    /**
     * The Lombok setter stores the given list by reference without copying it.
     */
    @ApiModelProperty("个人中心-消息内容,List类型")
    private List<String> message;

}
