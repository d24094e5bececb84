/*
 * Stores the detail rows under an occupational disease record, linked to the record by diseaserId
 * and to a check result by checkResultId. getChildrenByPid loads a record's details and fills in
 * display names for the department and the work through two other services. addList links a batch
 * of details to a record and inserts them. The other methods insert or update one row, delete by
 * id or by result ids, and fetch the first detail of a record.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.check.PhcOccupationalDiseaserDetailMapper;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaserDetail;
import cn.belrilia.modules.health.service.base.company.ICompanyOrganizationService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcOccupationalDiseaserDetailService;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class PhcOccupationalDiseaserDetailServiceImpl extends
		BaseServiceImpl<PhcOccupationalDiseaserDetailMapper, PhcOccupationalDiseaserDetail> implements
		IPhcOccupationalDiseaserDetailService {
	@Autowired
	ICompanyOrganizationService orgService;
	@Autowired
	IWorkRoleInfoService workRoleService;
	
	@Override
	public List<PhcOccupationalDiseaserDetail> getChildrenByPid(Long id) {
		Example example = new  Example(PhcOccupationalDiseaserDetail.class);
		example.createCriteria().andEqualTo("diseaserId", id);
		List<PhcOccupationalDiseaserDetail> list = dao.selectByExample(example);
		// A null list is returned unchanged; a name is looked up once per row, and only where the
		// matching id is set.
		if(list==null)
			return list;
		for(PhcOccupationalDiseaserDetail l : list){
			if(l.getCheckDeptId()!=null)
				l.setCheckDeptName(orgService.getOrgNameById(l.getCheckDeptId()));
			if(l.getCheckWorkId()!=null)
				l.setCheckWorkName(workRoleService.getWorkNameIncludeOrgName(l.getCheckWorkId()));
		}
		return list;
	}

	@Transactional(readOnly = false)
	public PhcOccupationalDiseaserDetail insertOrUpdate(
			PhcOccupationalDiseaserDetail data, Long staffId, Long cid) {
		// An id means an update by the given staff; otherwise the row is inserted with cid. The
		// same object is returned in both cases.
		if(data.getId()!=null){
			this.update(data, staffId);
		}else{
			this.add(data, staffId, cid);
		}
		return data;
	}

	@Transactional(readOnly = false)
	public void deleteById(Long id) {
		dao.deleteByPrimaryKey(id);
	}

	@Override
	@Transactional(readOnly = false)
	public void addList(PhcOccupationalDiseaser diseaser,
			List<PhcOccupationalDiseaserDetail> diseaserDetails) {
		// The record's own cid and creator are reused for every detail, and each detail takes the
		// record's id, so that id should be set before this call.
		Long cid = diseaser.getCid();
		Long createBy = diseaser.getCreateBy();
		for(PhcOccupationalDiseaserDetail d : diseaserDetails){
			d.setDiseaserId(diseaser.getId());
			this.add(d, createBy, cid);
		}
	}

	@Override
	@Transactional(readOnly = false)
	public void deleteByResultIds(List<Long> resultIds) {
		Example example = new Example(PhcOccupationalDiseaserDetail.class);
		// Hard delete of every detail tied to any of the given check result ids.
		example.createCriteria().andIn("checkResultId",resultIds);
		dao.deleteByExample(example);
	}

	public PhcOccupationalDiseaserDetail getByDiseaserId(Long diseaserId ) {
		Example example = new Example(PhcOccupationalDiseaserDetail.class);
		example.createCriteria().andEqualTo("diseaserId", diseaserId);
		List<PhcOccupationalDiseaserDetail> list = this.getListByExample(example);
		// Returns the first detail found for the record, or null when there is none.
		return list==null || list.isEmpty() ? null : list.get(0);
	}


}
