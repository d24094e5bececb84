/*
 * Ties one staff member to an organization ID along with an exam status code.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainStaff implements Serializable {
    private Long cid;
    private Long staffId;
    private Integer examStatus;
}
