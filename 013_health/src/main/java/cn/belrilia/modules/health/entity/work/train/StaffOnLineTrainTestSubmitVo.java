/*
 * Wraps a list of staff online training test records submitted together.
 */
package cn.belrilia.modules.health.entity.work.train;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class StaffOnLineTrainTestSubmitVo implements Serializable {
    private List<StaffOnlineTrainTest> tests;
}
