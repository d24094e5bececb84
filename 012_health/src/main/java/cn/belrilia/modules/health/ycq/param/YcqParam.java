/*
 * Bundles one diagnosis with optional lists of two result types. Its hand-written list getters
 * overwrite each record's jzlsh with the diagnosis jzlsh on every call.
 */
package cn.belrilia.modules.health.ycq.param;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class YcqParam implements Serializable{

	private static final long serialVersionUID = 640921905665823775L;

	@Valid
	@NotNull
	private YcqDiagnosisParam ycqDiagnosis;

	@Valid
	private List<YcqResultSysParam> ycqResultSysList;

	@Valid
	private List<YcqResultYxyxParam> ycqResultYxyxList;

	// 返回前将诊断的就诊流水号写入每条结果
	public List<YcqResultSysParam> getYcqResultSysList(){
		// Null or empty lists are returned unchanged, and a null diagnosis jzlsh overwrites each
		// record's value with null.
		if(ycqResultSysList != null && ycqResultSysList.size() > 0 &&  ycqDiagnosis != null){
			ycqResultSysList.forEach(record -> {
				record.setJzlsh(ycqDiagnosis.getJzlsh());
			});
		}
		return ycqResultSysList;
	};

	// 返回前将诊断的就诊流水号写入每条结果
	public List<YcqResultYxyxParam> getYcqResultYxyxList(){
		if(ycqResultYxyxList != null && ycqResultYxyxList.size() > 0 && ycqDiagnosis != null){
			ycqResultYxyxList.forEach(record -> {
				record.setJzlsh(ycqDiagnosis.getJzlsh());
			});
		}
		return ycqResultYxyxList;
	};
}
