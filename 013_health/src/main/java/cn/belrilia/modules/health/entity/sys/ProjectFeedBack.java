package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "project_feed_back")
public class ProjectFeedBack implements Serializable {
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "project_id")
    private Long projectId;
    private Integer type;

    private static final long serialVersionUID = 1L;
}
