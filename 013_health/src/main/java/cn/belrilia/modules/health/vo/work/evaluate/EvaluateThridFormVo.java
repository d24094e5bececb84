/*
 * Bundles the data of one evaluation form into a single serializable object: the EvaluateUpdable
 * record, EvaluateOtherfileUpdable and SysFileModel lists, an EvaluateThird, three file-id
 * strings, check and report dates, and a plan id, with Lombok @Data generating the accessors.
 */
package cn.belrilia.modules.health.vo.work.evaluate;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.evaluate.EvaluateOtherfileUpdable;
import cn.belrilia.modules.health.entity.work.evaluate.EvaluateThird;
import cn.belrilia.modules.health.entity.work.evaluate.EvaluateUpdable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class EvaluateThridFormVo implements Serializable {

	private EvaluateUpdable evaluate;

	private List<EvaluateOtherfileUpdable> otherfile;

	private List<SysFileModel> fileList;

	private EvaluateThird third;

	private String checkReportNameFileIdArr;

	private String evaluateOrCheckFileFileIdArr;

	private String checkPointMapFileIdsArr;

	/**
	 * Begin and end are separate fields, and nothing here checks that begin precedes end or that
	 * either is set.
	 */
	private Date checkTimeBegin;

	private Date checkTimeEnd;

	private Date giveReportTime;

	private Long hcPlanId;
}
