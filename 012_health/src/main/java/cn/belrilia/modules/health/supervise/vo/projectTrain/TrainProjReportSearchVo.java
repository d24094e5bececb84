/*
 * Serializable Lombok @Data search criteria for a training-project report: a free-text key and its
 * encrypted form, a training time window, status, organization and area filters, sort order and
 * feedback flags.
 */
package cn.belrilia.modules.health.supervise.vo.projectTrain;

import cn.belrilia.framework.encrypt.annotation.EncryptField;
import cn.belrilia.framework.encrypt.enumd.DataProcessingMethodsType;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class TrainProjReportSearchVo implements Serializable {
    private Byte systemDeploymentSource ;
    /**
     * 搜索字段，姓名 身份证号 手机号等
     */
    private String searchKey ;
    /**
     * 加密：身份证号
     */
    @EncryptField(dataProcessingMethodsType = DataProcessingMethodsType.ACCURATE)
    private String searchKeyEncrypt;
    private Integer certType ;
    /**
     * 培训时间
     */
    private Date trainBeginTime;
    /**
     * Closes the window opened by trainBeginTime; no check here that it falls after the start.
     */
    private Date trainEndTime;
    /**
     * 状态
     */
    private Integer status;
    /**
     * 培训机构 id
     */
    private Long thirdOrgId;
    private Long id;
    private Boolean isIndex;
    /**
     * 排序字段
     */
    private String sort;
    private List<Long> orgIds ;
    /**
     * 行政 区域 id
     */
    private Long areaId;
    /**
     * 行政 区域 级别
     */
    private Byte arealevel ;
    /**
     * 仅看所属地区的
     * 用于市 进入 县去 ，
     */
    private Boolean onlyLocalArea;
    /**
     * 是否有反馈
     */
    private Boolean hasFeedBack = false ;
    /**
     * Only hasFeedBack has a default (false); every other wrapper field stays null until set.
     */
    private List<Long> hasFeedBackIds ;
}
