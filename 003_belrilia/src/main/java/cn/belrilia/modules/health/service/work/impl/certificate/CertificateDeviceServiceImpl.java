/*
 * Serves a company's device certificate records, with the company picked by cid. Lists come in two
 * forms: a paged, data-scoped list and a full export list. In both, each record gets a
 * comma-joined string of the names of its detail certificates, fetched through the detail service.
 * It also counts a company's records and checks whether a device id is already in use. Writes
 * delegate to the inherited add and update and run in writable transactions that override the
 * class's read-only default. Deleting also calls the detail service's delByCertId for the record's
 * details.
 */
package cn.belrilia.modules.health.service.work.impl.certificate;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.modules.health.dao.work.certificate.CertificateDeviceMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDevice;
import cn.belrilia.modules.health.entity.work.certificate.CertificateDeviceDetail;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceDetailService;
import cn.belrilia.modules.health.service.work.certificate.ICertificateDeviceService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

@DubboService
@Transactional(readOnly = true)
public class CertificateDeviceServiceImpl extends BaseServiceImpl<CertificateDeviceMapper, CertificateDevice> implements ICertificateDeviceService{
	
	@Autowired
	CertificateDeviceMapper certificateDeviceMapper;
	
	@Autowired
	private ICertificateDeviceDetailService certificateDeviceDetailService;

	public PageInfo<CertificateDevice> getCertficateList(CertificateDevice info, JqGridParam param) {
		// A null cid returns null rather than an empty page, so callers must handle null.
		if(info.getCid() == null){
			return null;
		}
    	// PageHelper pages only the next query run on this thread, so getByParam must stay the
    	// first query after it; the detail lookups in the loop run afterwards and are not paged.
    	PageHelper.startPage(param.getPage(), param.getRows());
    	DataScopeHelper.startDataScope("certificate","certificate_device");
    	List<CertificateDevice> list = certificateDeviceMapper.getByParam(info);
    	for(CertificateDevice cert:list){
    		List<CertificateDeviceDetail> certlist = certificateDeviceDetailService.getCertListByCertId(cert.getId());
    		if(certlist != null){
    			// Joins detail names in list order: details A, B, C give "A,B,C", and a single
    			// detail gives "A". An empty list leaves certStr null, and a null list leaves
    			// certStr untouched.
    			String certName = null;
    			for(CertificateDeviceDetail deviceCert: certlist){
    				if(certName == null){
    					certName = deviceCert.getName();
    				}else{
    					certName += ","+deviceCert.getName();
    				}
    			}
    			cert.setCertStr(certName);
    		}
    	}
    	// PageInfo reads the total and page numbers from the Page list that PageHelper returned.
    	return new PageInfo<>(list);
	}
	
	public List<CertificateDevice> getExportListByCid(Long cid) {
		if(cid == null){
			// Unlike the paged list, this runs with no paging and no data scope, so every record
			// for the cid is returned.
			return null;
		}
		CertificateDevice device = new CertificateDevice();
		device.setCid(cid);
    	// Serial numbers follow query order starting at 1: the first row gets 1 and the third gets
    	// 3.
    	int serialNum = 1;
		List<CertificateDevice> list = certificateDeviceMapper.getByParam(device);
    	for(CertificateDevice cert:list){
    		cert.setSerialNum(serialNum);
    		serialNum++;
    		List<CertificateDeviceDetail> certlist = certificateDeviceDetailService.getCertListByCertId(cert.getId());
    		if(certlist != null){
    			String certName = null;
    			for(CertificateDeviceDetail deviceCert: certlist){
    				if(certName == null){
    					certName = deviceCert.getName();
    				}else{
    					certName += ","+deviceCert.getName();
    				}
    			}
    			cert.setCertStr(certName);
    		}
    	}
		return list;
	}

	@Override
	public int getNumOfDeviceCertByCid(Long cid) {
		CertificateDevice info = new CertificateDevice();
		info.setCid(cid);
		List<CertificateDevice> list = certificateDeviceMapper.getByParam(info);
		// The whole list is loaded just to count it; an empty or null result gives 0.
		if(list != null && list.size()>0){
			return list.size();
		}
		return 0;
	}

	@Transactional(readOnly=false)
	public void updateWithHistory(CertificateDevice record,Long staffid) {
		update(record,staffid);
	}

	@Transactional(readOnly=false)
	public  CertificateDevice  addWithHistory(CertificateDevice record,Long staffid,Long cid) {
		return add(record,staffid,cid);
	}

	public Boolean haveThisDevice(Long id, Long deviceId, Long cid) {
		CertificateDevice info = new CertificateDevice();
		if(id!=null){
			CertificateDevice entity = certificateDeviceMapper.selectByPrimaryKey(id);
			// When the record being edited keeps its current device id, this returns false without
			// looking for duplicates.
			if(entity.getDeviceId()!=null && entity.getDeviceId().equals(deviceId)){
				return false;
			}
		}
		// Searches for valid records with this cid and device id, and any hit counts as a
		// duplicate. When an edited record changes its device, it cannot match itself, because its
		// stored device id differs from the one searched.
		info.setCid(cid);
		info.setDeviceId(deviceId);
		info.setIsValid(true);
		List<CertificateDevice> list = certificateDeviceMapper.select(info);
		if(list != null && list.size()>0){
			return true;
		}
		return false;
	}

	@Transactional(readOnly=false)
	public void delWithHis(CertificateDevice info, Long staffid, Long cid) {
		// Both steps share one writable transaction, so a runtime failure while handling the
		// details rolls back the record update too.
		update(info,staffid);
		certificateDeviceDetailService.delByCertId(info.getId(), staffid);
	}

}
