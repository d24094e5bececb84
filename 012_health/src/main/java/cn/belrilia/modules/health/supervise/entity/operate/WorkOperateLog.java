package cn.belrilia.modules.health.supervise.entity.operate;

import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
@Table(name = "work_operate_log")
public class WorkOperateLog implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    private Long id;
    private String reason;
    private String organizeName;
    private Long cid;
    private String companyName;
    private Long workId;
    private Byte workModule;
    private String operater;
    private Long createBy;
    private Date createDate;
    private Date updateDate;
    private Boolean isValid;
}
