/*
 * Maps project_feed_back rows linking a project id and cid to a feedback type and an integer
 * status, with a validity flag. The type is a Byte, so its values run from -128 to 127.
 */
package cn.belrilia.modules.health.entity.sys;

import jakarta.persistence.Column;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

import lombok.Data;

@Data
@Table(name = "project_feed_back")
public class ProjectFeedBack implements Serializable {
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
    private Long id;
    @Column(name = "is_valid")
    private Boolean isValid;
    @Column(name = "project_id")
    private Long projectId;
    private Long cid;
    private Byte type;
    private Integer status;

    private static final long serialVersionUID = 1L;
}
