/*
 * Aggregate training figures held as primitive ints and floats, so unset values read as 0 rather
 * than null; Lombok generates the accessors.
 */
package cn.belrilia.modules.health.supervise.entity.trainPlan;

import java.io.Serializable;

import lombok.Data;

@Data
public class TrainPlanModel implements Serializable {

	private static final long serialVersionUID = 3370294503322366074L;

	private int companyNum;
	private int managerNum;
	private int fullTimeNum;
	private int partTimeNum;
	private int certEffectiveNum;
	private float equipmentRate;
	private int trainCompanyNum;
	private float trainRate;
}
