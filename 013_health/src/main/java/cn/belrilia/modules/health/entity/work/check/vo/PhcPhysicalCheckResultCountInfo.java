/*
 * Labels a group by ID and name and holds its PhcPhysicalCheckResultGroup entries, in a list that
 * starts empty rather than null.
 */
package cn.belrilia.modules.health.entity.work.check.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class PhcPhysicalCheckResultCountInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupId;

    private String groupName;

    private List<PhcPhysicalCheckResultGroup> details = new ArrayList<>();
}
