/*
 * Queues and runs archive self-checks. createCheckJob finds or creates an Archive, inserts an
 * ArchiveCheck in the check state, and links the two. checkArchive takes one pending check and
 * resolves its archive type and the data-service bean named by that type. It scores each parameter
 * id against the type's configured items and saves an ArchiveCheckDetail per item.
 * updateCheckState then records the state and percentage on the archive and on the check in a new
 * transaction. The percentage is the share of items whose data count reaches the item's qualified
 * count.
 */
package cn.belrilia.modules.health.service.archive.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.SpringContextHolder;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.modules.common.IDocDataService;
import cn.belrilia.modules.health.dao.archive.ArchiveCheckMapper;
import cn.belrilia.modules.health.entity.archive.Archive;
import cn.belrilia.modules.health.entity.archive.ArchiveCheck;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckDetail;
import cn.belrilia.modules.health.entity.archive.ArchiveCheckItem;
import cn.belrilia.modules.health.enums.archive.ArchiveCheckState;
import cn.belrilia.modules.health.enums.archive.ArchiveType;
import cn.belrilia.modules.health.service.archive.IArchiveCheckDetailService;
import cn.belrilia.modules.health.service.archive.IArchiveCheckItemService;
import cn.belrilia.modules.health.service.archive.IArchiveCheckService;
import cn.belrilia.modules.health.service.archive.IArchiveService;

import com.github.pagehelper.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class ArchiveCheckServiceImpl extends BaseServiceImpl<ArchiveCheckMapper, ArchiveCheck>
		implements IArchiveCheckService {
	/**
	 * The transaction manager is optional. Without it, updateCheckState runs with no transaction
	 * of its own.
	 */
	@Autowired(required = false)
	DataSourceTransactionManager transactionManager;
	@Autowired
	IArchiveService archiveService;
	@Autowired
	IArchiveCheckItemService archiveCheckItemService;
	@Autowired
	IArchiveCheckDetailService archiveCheckDetailService;

	/**
	 *
	 * @Title: getArchiveCheck
	 * @Description: 获取等候自检数据队列
	 * @return
	 */
	public ArchiveCheck getArchiveCheck() {
		// There is no cid criterion, so a pending valid check from any organization can be picked.
		Example example = new Example(ArchiveCheck.class);
		example.createCriteria()
				.andEqualTo("docCheckState", ArchiveCheckState.check.getValue())
				.andEqualTo("isValid", Global.TRUE);
		return getOneByExample(example);
	}

    @Override
    public int getArchiveCheckCount(Long cid){
        Example example = new Example(ArchiveCheck.class);
        example.createCriteria().andEqualTo("cid",cid)
                .andEqualTo("docCheckState", ArchiveCheckState.check.getValue())
                .andEqualTo("isValid", Global.TRUE);
        return getCountByExample(example);
    }

	/**
	 *
	 * @Title: updateCheckState
	 * @Description: 设置自检状态 -事务
	 * @param archiveCheck 自检档案记录
	 * @param checkState 自检结果
	 * @param checkResult 自检返回信息
	 * @param docCheckPercent 自检完成度
	 * @return void
	 */
	@Transactional(readOnly=false)
	public void updateCheckState(ArchiveCheck archiveCheck, byte checkState, String checkResult, Integer docCheckPercent, boolean cumsumCount) {
		// REQUIRES_NEW suspends any surrounding transaction, so the result state is committed on
		// its own even though checkArchive calls this through this rather than through a Spring
		// proxy.
		TransactionStatus status = null;
		if (transactionManager != null) {
			DefaultTransactionDefinition def = new DefaultTransactionDefinition();
			def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
			status = transactionManager.getTransaction(def);
		}
		try {
			// The archive is updated before the check row. cumsumCount is passed through to
			// updateArchive, and callers set it true only on success.
			archiveService.updateArchive(archiveCheck, checkState, docCheckPercent, cumsumCount);	
			// A fresh ArchiveCheck carries only the id and the result fields, instead of reusing
			// the loaded record.
			ArchiveCheck save = new ArchiveCheck();
			save.setId(archiveCheck.getId());
			save.setDocCheckState(checkState);
			save.setDocCheckPercent(docCheckPercent);
			save.setDocCheckDate(new Date());
			save.setDocCheckDes(checkResult);
			save.setUpdateDate(new Date());
			this.update(save);
		} catch (Exception e) {
			e.printStackTrace();
			if(status!=null) transactionManager.rollback(status);
		}
		finally {
			// After a rollback the status is completed, so the commit runs only when the try block
			// finished without error.
			if(status!=null && !status.isCompleted()) transactionManager.commit(status);
		}
	}


	/**
	 *
	 * @Title: checkData
	 * @Description: 档案自检
	 * @param dataService 查询数据服务 接口
	 * @param archiveCheck 自检数据
	 * @param archiveType 档案类型
	 * @param docParamValue 自检数据
	 * @return
	 */
	private int checkData(IDocDataService dataService, ArchiveCheck archiveCheck, ArchiveType archiveType, String docParamValue) {
		// 完成度
		int docCheckPercent = 0;
		// Archive6 parameters hold many ids and are averaged per id. Every other type is scored
		// once on the whole parameter value.
		if(archiveType == ArchiveType.Archive6){
			//六体较特殊.批量自检
			docCheckPercent = check6DataItem(dataService,archiveCheck, archiveType,docParamValue);
		}else{
			docCheckPercent = checkDataItem(dataService,archiveCheck, archiveType,docParamValue);
		}
		return docCheckPercent;
	}

	//六体比对档案需要比对所有老人的档案情况
	private int check6DataItem(IDocDataService dataService, ArchiveCheck archiveCheck, ArchiveType archiveType, String docParamValue){
		int docCheckPercent = 0;
		int docCheckCount = 0;
		// Empty pieces are skipped and not counted. For example, "5,,7," scores two ids.
		String[] docParamValueIds =docParamValue.split(",");
		for (String docParamValueId : docParamValueIds) {
			if(StringUtils.isNotEmpty(docParamValueId)){
				docCheckCount++;
				docCheckPercent += checkDataItem(dataService,archiveCheck, archiveType,docParamValueId);
			}
		}
 		if(docCheckCount == 0){
 			docCheckCount = 1;
		}
		/**
		 * 这里一定要用2个/ 否则会先把100 除以  总数*100 的 docCheckCount  int类型按理是0
		 * 然后再乘于  0 最后始终都是0
		 */
		docCheckPercent = Math.round( (docCheckPercent/100f/docCheckCount)*100);
		return docCheckPercent > 100 ? 100 : docCheckPercent;
	}



	//档案比对返回档案完成都情况
	private int checkDataItem(IDocDataService dataService, ArchiveCheck archiveCheck, ArchiveType archiveType, String docParamValueId){
		// 完成度
		int docCheckPercent = 0;
		int qualifiedCount = 0;
		int yesQualifiedCount  = 0;
		// 获取自检项目(获取自检方案)
		List<ArchiveCheckItem> checkItemList = archiveCheckItemService.getItemListByType(archiveType.getType());
		// 获取自检数据
		Map<String, Object> dataMap = dataService.getCheckData(archiveCheck.getCid(),docParamValueId);
		for (ArchiveCheckItem checkItem : checkItemList) {
			ArchiveCheckDetail itemDetail = new ArchiveCheckDetail();
			itemDetail.setDocCheckId(archiveCheck.getId());
			itemDetail.setDocType(archiveType.getType());
			itemDetail.setDocCheckItemId(checkItem.getId());
			// 自检项目
			int checkQualifiedCount = checkItem.getDocCheckQualifiedCount();
			itemDetail.setDocCheckQualifiedCount(checkQualifiedCount);
			// 自检结果
			int checkResultCount = NumberUtil.getValueByMap(dataMap, checkItem.getDocCheckDataKey(),0);
			itemDetail.setDocCheckResultCount(checkResultCount);
			// An item qualifies when its count reaches the threshold. For example, a threshold of
			// 3 with a result of 2 gives false.
			boolean resultQualified = checkResultCount >= checkQualifiedCount;
			itemDetail.setDocCheckResultQualified(resultQualified);
			itemDetail.setDocParamValue(docParamValueId);
			itemDetail.setCid(archiveCheck.getCid());
			itemDetail.setCreateDate(new Date());
			itemDetail.setIsValid(Global.TRUE);
			itemDetail.setUpdateDate(new Date());
			// A detail row is saved for every item, even one later counted as qualified
			// regardless. For Archive6, all ids write rows under the same docCheckId, told apart
			// by docParamValue.
			archiveCheckDetailService.add(itemDetail);
			// The denominator counts one per item, and the numerator counts one per qualified item.
			// E.g. two items, both qualified: 2/2 gives 100.
			qualifiedCount += 1;
			// The detail row was already saved with the real comparison, so its stored flag can be
			// false while the percentage counts it.
			if("34-106".equals(checkItem.getDocCheckDataKey())){
				// 该项始终计为合格
				yesQualifiedCount += 1;
				continue;
			}
			yesQualifiedCount += resultQualified ? 1 : 0;
		}
		// Avoids dividing by zero when there are no items.
		if(qualifiedCount == 0){
			qualifiedCount = 1;
		}

		// Float division keeps the fraction. For example, 3 of 4 items gives 0.75, and times 100
		// gives 75.
		docCheckPercent = Math.round(((float)yesQualifiedCount / (float)qualifiedCount) * 100);
		// Caps the result at 100.
		return docCheckPercent > 100  ? 100 : docCheckPercent;
	}

	/**
	 *
	 * @Title: checkArchive
	 * @Description: 开始执行自检
	 * @return void
	 */
	@Transactional(readOnly=false)
	public  synchronized void checkArchive() {
		// 获取自检数据
		ArchiveCheck archiveCheck = getArchiveCheck();
		// The early returns change nothing in the database. Every later failure path records
		// check_fail with percentage 0 and cumsumCount false.
		if (archiveCheck == null) { // 没有待自检信息
			return;
		}
		// This guards against a record whose state differs from the pending state the query asked
		// for.
		if (archiveCheck.getDocCheckState() != ArchiveCheckState.check.getValue()) {
			// 自检状态
			return;
		}
		int docCheckPercent = 0;
		// 获取档案类型
		ArchiveType archiveType = ArchiveType.getArchiveType(archiveCheck.getDocType());
		if (archiveType == null) { // 找不到自检类型
			this.updateCheckState(archiveCheck, ArchiveCheckState.check_fail.getValue(),
					"找不到自检类型!",docCheckPercent, Global.FALSE);
			return;
		}
		if (StringUtil.isEmpty(archiveType.getServiceBean())) {
			this.updateCheckState(archiveCheck, ArchiveCheckState.check_fail.getValue(),
					"找不到自检Service!",docCheckPercent, Global.FALSE);
			return;
		}
		// The bean name comes from the archive type and must resolve to an IDocDataService,
		// otherwise the cast throws.
		IDocDataService dataService = (IDocDataService) SpringContextHolder
				.getBean(archiveType.getServiceBean());
		if (dataService == null) {
			this.updateCheckState(archiveCheck, ArchiveCheckState.check_fail.getValue(),
					"找不到自检Service定义!",docCheckPercent, Global.FALSE);
			return;
		}
		String docParamValue = archiveCheck.getDocParamValue();
		if (StringUtil.isEmpty(archiveCheck.getDocParamValue())) {
			this.updateCheckState(archiveCheck,ArchiveCheckState.check_fail.getValue(), "自检参数错误!",docCheckPercent, Global.FALSE);
			return;
		}
		// Any exception during scoring, including a missing data-service result, marks the check
		// failed. The percentage stays 0 because the assignment never completed.
		try {
			// 执行自检
			docCheckPercent = checkData(dataService,archiveCheck, archiveType, docParamValue);
			this.updateCheckState(archiveCheck, ArchiveCheckState.check_success.getValue(),null, docCheckPercent, Global.TRUE);
			return;
		} catch (Exception e) {
			e.printStackTrace();
			// 自检出错
			this.updateCheckState(archiveCheck, ArchiveCheckState.check_fail.getValue(),
					"自检异常!",docCheckPercent, Global.FALSE);
			return;
		}
	}

	
	/**
	 * 存在自检任务
	* @Title: existCheckJob 
	* @param cid
	* @param docType
	* @param docParamValue
	* @return boolean
	 */
	public boolean existCheckJob(Long cid, byte docType, String docParamValue) {
		// Matches a valid check for the same organization, type and parameter that is still
		// pending or in progress. The caller can use it to avoid queueing duplicates.
		Example example=new Example(ArchiveCheck.class);
		List<Byte> docCheckStateList = new ArrayList<Byte>();
		docCheckStateList.add(ArchiveCheckState.check.getValue());
		docCheckStateList.add(ArchiveCheckState.checking.getValue());
		example.createCriteria().andEqualTo("cid", cid).andEqualTo("docType", docType)
				.andEqualTo("docParamValue", docParamValue)
				.andEqualTo("isValid", Global.TRUE)
				.andIn("docCheckState",docCheckStateList);
		return this.getOneByExample(example)!=null;
	}
	 
	
	/**
	 * 创建档案,并发起固化体检数据的任务
	* @Title: createCheckJob 
	* @param cid
	* @param docType
	* @param docParamValue
	* @param createBy
	* @param title
	* @param archiveId
	* @return ArchiveCheck
	 */
	@Transactional(readOnly=false)
	public ArchiveCheck createCheckJob(Long cid, byte docType, String docParamValue, Long createBy, String title,String archiveId) {
		// A title over 64 characters is cut to 60 and then back to its last "/", and "等等" is
		// appended. For example, with the last slash at index 45, the title keeps 45 characters
		// plus the suffix. With no slash, it keeps all 60.
		if(!StringUtils.isBlank(title)&&title.length()>64) {
			title = title.substring(0,60);
			int cut = title.lastIndexOf("/");
			title = (cut >= 0 ? title.substring(0,cut) : title)+"等等";
		}
		Archive archive = null;
		// A blank id or the literal "undefined" means a lookup by organization, type and
		// parameter. Any other value must parse as a long, or Long.valueOf throws.
		if(archiveId==null||"".equals(archiveId)||"undefined".equals(archiveId)) {
			archive=archiveService.getArchive(cid, docType, docParamValue);
		}else {
			archive=archiveService.getById(Long.valueOf(archiveId));
		}
		// When no archive exists, a new one is created, so the check always has an archive to
		// point to.
		if(archive==null) {
			archive=archiveService.addArchive(cid, docType, docParamValue, createBy);
		}
		//体检
		ArchiveCheck check=new ArchiveCheck();
		check.setArchiveId(archive.getId());
		check.setCid(cid);
		check.setDocType(docType);
		check.setDocParamValue(docParamValue);
		check.setDocCheckState(ArchiveCheckState.check.getValue());
		check.setDocCheckDate(new Date());
		check.setCreateBy(createBy);
		check.setCreateDate(new Date());
		check.setUpdateBy(createBy);
		check.setUpdateDate(new Date());
		check.setIsValid(Global.TRUE);
		
		this.add(check);
		
		
		
		//档案
		archive.setDocCheckId(check.getId());
		archive.setDocCheckDate(new Date());
		archive.setDocCheckState(ArchiveCheckState.check.getValue());
		archive.setDocTitle(title);
		archiveService.update(archive);
	
		return check;
	}

	@Override
	public ArchiveCheck getCheckByArchiveId(Long archiveId, String value) {
		// The newest valid check for the archive and parameter comes first, ordered by create_date
		// descending.
		Example example=new Example(ArchiveCheck.class);
		example.createCriteria().andEqualTo("archiveId",archiveId)
				.andEqualTo("isValid",Global.TRUE).andEqualTo("docParamValue",value);
		example.setOrderByClause("create_date desc");
		return this.getOneByExample(example);
	}

    @Override
    public Integer getDocCheckContent(Long cid, byte docType) {
        return dao.selectConcatCheckNumByType(cid,docType);
    }
    /**
    * @Title: getDocCheckFinishedCount
    * @param cid
    * @param docType
    * @return int
    */
    public int getDocCheckFinishedCount(Long cid, ArchiveType docType) {
        // A null organization or type gives 0 without a query. Only checks that ended in
        // check_success or check_fail are counted.
        if(cid==null||docType==null) return 0;
        List<Byte> checkStatusList = new ArrayList<Byte>();
        checkStatusList.add(ArchiveCheckState.check_success.getValue());
        checkStatusList.add(ArchiveCheckState.check_fail.getValue());
        Example example = new Example(ArchiveCheck.class);
        example.createCriteria().andEqualTo("cid", cid)
                .andEqualTo("isValid", true)
                .andEqualTo("docType", docType.getType())
                .andIn("docCheckState",checkStatusList);
        return dao.selectCountByExample(example);
    }

}
