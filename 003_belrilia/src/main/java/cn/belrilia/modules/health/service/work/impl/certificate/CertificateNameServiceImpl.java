/*
 * Manages certificate names. Rows with no cid are built-in defaults, and rows with a cid are a
 * company's custom names. The paged list decrypts creator and updater names and gives custom rows
 * HTML edit and delete links. The type-filtered list marks each name as held or not by asking the
 * company, staff or device certificate service. The summary adds up two staff-certificate totals.
 * There is also a duplicate-name check and a listing of every company's custom names.
 */
package cn.belrilia.modules.health.service.work.impl.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.health.dao.work.certificate.CertificateNameMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateName;
import cn.belrilia.modules.health.service.work.certificate.ICertificateCompanyService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceDetailService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateNameService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateStaffService;
import cn.belrilia.modules.health.vo.summary.BaseSummaryVO;
import cn.belrilia.modules.health.vo.summary.CertificateSummaryVo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class CertificateNameServiceImpl extends BaseServiceImpl<CertificateNameMapper, CertificateName> implements ICertificateNameService{

	@Autowired
	CertificateNameMapper certificateNameMapper;
	
	@Autowired
	private ICertificateStaffService certificateStaffService;
	
	@Autowired
	private ICertificateCompanyService certificateCompanyService;
	
	@Autowired
	private ICertificateDeviceDetailService certificateDeviceService;
	
	public PageInfo<CertificateName> getCertNameList(CertificateName info, JqGridParam param) {
		// A null cid returns null instead of an empty page.
		if(info.getCid() == null){
			return null;
		}
    	// PageHelper pages only getByParam; the decryption in the loop works on the returned page
    	// alone.
    	PageHelper.startPage(param.getPage(), param.getRows());
    	List<CertificateName> list = certificateNameMapper.getByParam(info);
		for(CertificateName cert:list){
			// Stored creator and updater names are encrypted and are decrypted here before
			// display.
			cert.setCreateName(SpringEncryptUtils.decrypt(cert.getCreateName()));
			cert.setUpdateName(SpringEncryptUtils.decrypt(cert.getUpdateName()));
			
			if(cert.getCid() == null){
				//默认数据，只能查看
				cert.setShowStr("——");
				// This replaces the updater name just decrypted, so default rows always show the
				// fixed system label.
				cert.setUpdateName("系统");
			}else{
				//自定义证书，可以编辑或者删除
				String viewButt = "<a class='ui-pg-div' href='javascript:editName(\""+cert.getId() + "\")' rel=''  data-rel='tooltip' data-original-title='编辑' ><i class='ui-icon icon-ui-icon icon-ui-icon icon-edit blue'></i></a>";
				String delButt = "<a class='ui-pg-div' href='javascript:doDelName(\""+cert.getId() + "\")' rel=''  data-rel='tooltip' data-original-title='删除' ><i class='ui-icon icon-trash red'></i></a>";
				// showStr holds the edit link followed by the delete link, which the grid renders
				// as the action cell.
				cert.setShowStr(viewButt+delButt);
			}
			
		}
    	return new PageInfo<>(list);
	}

	@Transactional(readOnly=false)
	public void updateWithHistory(CertificateName info,Long staffid) {
		update(info);
	}

	@Transactional(readOnly=false)
	public CertificateName addWithHistory(CertificateName info,Long staffid,Long cid) {
		return add(info,staffid,cid);
	}

	public List<CertificateName> getListByType(CertificateName info) {
		List<CertificateName> list = certificateNameMapper.getByParam(info);
		// 1 : 企业；3：设备
		if(info.getNameType()==1){
			for(CertificateName name : list){
				// For company names, isHave is true when the company's certificates already use
				// this name.
				Boolean haveName = certificateCompanyService.haveThisName(name.getId(),info.getCid());
				name.setIsHave(haveName);
				name.setCreateName(SpringEncryptUtils.decrypt(name.getCreateName()));
				name.setUpdateName(SpringEncryptUtils.decrypt(name.getUpdateName()));
			}
			// 人员
		} else if(info.getNameType()==2){
			for(CertificateName name : list){
				Boolean haveName = certificateStaffService.haveThisName(name.getId(),info.getCid());
				name.setIsHave(haveName);
				name.setCreateName(SpringEncryptUtils.decrypt(name.getCreateName()));
				name.setUpdateName(SpringEncryptUtils.decrypt(name.getUpdateName()));
			}
		} else if (info.getNameType()==3){
			for(CertificateName name : list){
				// The device check also passes certId, so the answer is limited to one device
				// certificate record.
				Boolean haveName = certificateDeviceService.haveThisName(name.getId(),info.getCid(),info.getCertId());
				name.setIsHave(haveName);
				name.setCreateName(SpringEncryptUtils.decrypt(name.getCreateName()));
				name.setUpdateName(SpringEncryptUtils.decrypt(name.getUpdateName()));
			}
		} else {
			// Any other type only gets its names decrypted; isHave is left unset.
			list.forEach(l -> {
				l.setCreateName(SpringEncryptUtils.decrypt(l.getCreateName()));
				l.setUpdateName(SpringEncryptUtils.decrypt(l.getUpdateName()));
			});
		}
		
		return list; 
	}
	
	@Override
	public BaseSummaryVO getSummaryData (Long cid, String year) {
		CertificateSummaryVo vo = new CertificateSummaryVo();
		// Both entries come from the staff service for this cid, each with a fixed category id;
		// year is not used.
		vo.setCompManagerCertInfo(certificateStaffService.certStaffSummaryInfo(cid,12L,null));
		vo.setHseManagerCertInfo(certificateStaffService.certStaffSummaryInfo(cid,13L,null));
		// The total is the sum of the two totalNum values: for example, 4 and 6 give 10.
		Integer total = vo.getCompManagerCertInfo().getTotalNum().intValue()+vo.getHseManagerCertInfo().getTotalNum().intValue();
		vo.setTotalCert(total);
		return vo;
	}

	public Boolean haveThisName(String name, Long cid, Byte nameType) {
		CertificateName info = new CertificateName();
		info.setName(name);
		info.setCid(cid);
		info.setNameType(nameType);
		// getByName matches on name, cid and type together; any returned row counts as a
		// duplicate.
		List<CertificateName> list = certificateNameMapper.getByName(info);
		if(list != null && list.size()>0){
			return true;
		}
		return false;
	}

	@Transactional(readOnly=false)
	public void delWithHis(CertificateName info, Long staffid,Long cid) {
		/**
		 * 删除
		 */
		update(info,staffid);
	}

	public List<CertificateName> getAllCustom() {
		Example example = new Example(CertificateName.class);
		// Returns valid custom names of all companies, since only a non-null cid is required and
		// no single cid is filtered on.
		example.createCriteria().andEqualTo("isValid", true).andIsNotNull("cid");
		return dao.selectByExample(example);
	}

}
