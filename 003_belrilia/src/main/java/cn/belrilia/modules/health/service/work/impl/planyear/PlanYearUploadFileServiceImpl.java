/*
 * Stores links between yearly plans and uploaded files, grouped by file type. getByPlanYearId
 * returns a plan's valid links of one type in id order. updatePlanYearUploadFilesByPlanId replaces
 * a plan's links of one type with a given set of file ids.
 */
package cn.belrilia.modules.health.service.work.impl.planyear;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.planyear.PlanYearUploadFileMapper;
import cn.belrilia.modules.health.entity.work.planyear.PlanYearUploadFile;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearUploadFileService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class PlanYearUploadFileServiceImpl extends BaseServiceImpl<PlanYearUploadFileMapper, PlanYearUploadFile> implements IPlanYearUploadFileService {

	@Autowired
	PlanYearUploadFileMapper planYearUploadFileMapper;
	
	@Override
	public List<PlanYearUploadFile> getByPlanYearId(Long id,Byte type) {
		Example example = new Example(PlanYearUploadFile.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("planYearId", id)
		 .andEqualTo("fileType",type)
		 .andEqualTo("isValid", Global.TRUE);
		// Sorting by id gives the same file order on every call.
		example.setOrderByClause("id asc");
		return getListByExample(example);
	}

	/**
	 * 根据planYearId更新文件列表
	 * @param planId
	 * @param attachmentArr
	 * @param type
	 * @param cid
	 * @param loginStaffId
	 */
	@Override
	@Transactional(readOnly = false)
	public void updatePlanYearUploadFilesByPlanId(Long planId, Long[] attachmentArr, Byte type, Long cid, Long loginStaffId) {
		if(planId==null) {
			return;
		}
		Example example=new Example(PlanYearUploadFile.class);
		example.createCriteria()
				.andEqualTo("planYearId",planId)
				.andEqualTo("fileType",type);
		
		PlanYearUploadFile file=new PlanYearUploadFile();
		file.setPlanYearId(planId);
		// deleteByExample removes every row of this plan and type, valid or not, before the ids
		// are added again, so the call replaces the whole set; a null or empty array leaves the
		// plan with no files of this type.
		dao.deleteByExample(example);
		
		if(attachmentArr!=null && attachmentArr.length>0) {
			for(Long fileId:attachmentArr) {
				PlanYearUploadFile pfile=new PlanYearUploadFile();
				pfile.setPlanYearId(planId);
				pfile.setFileType(type);
				pfile.setFileId(fileId);
				// Each id gets its own row, so an id that appears twice in the array is stored
				// twice.
				add(pfile,loginStaffId,cid);
			}
		}
		
		
	}
}
