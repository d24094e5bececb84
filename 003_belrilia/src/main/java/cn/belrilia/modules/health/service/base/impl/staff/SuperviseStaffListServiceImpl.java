/*
 * Rebuilds the supervised-staff list and its staff-to-harm-factor table from source data. A
 * refresh first empties both tables, then counts the source rows and walks them in pages of 1000,
 * with each page read, enriched and inserted in its own new transaction. Enrichment decrypts name
 * and ID card, fills display names for gender and last exam result, sets the disease flag, asks
 * the remote harm-factor service for harm names and expands the harm ids into one harm row per id.
 */
package cn.belrilia.modules.health.service.base.impl.staff;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.provider.system.riskFactors.IHarmFactorService;
import cn.belrilia.modules.health.dao.base.staff.SuperviseStaffHarmsMapper;
import cn.belrilia.modules.health.dao.base.staff.SuperviseStaffListMapper;
import cn.belrilia.modules.health.entity.base.staff.SuperviseStaffHarms;
import cn.belrilia.modules.health.entity.base.staff.SuperviseStaffList;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.enums.staff.StaffGenderEnum;
import cn.belrilia.modules.health.service.base.staff.ISuperviseStaffListSerivce;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;

import tk.mybatis.mapper.entity.Example;

@SuppressWarnings("Duplicates")
@DubboService
public class SuperviseStaffListServiceImpl
		extends BaseServiceImpl<SuperviseStaffListMapper, SuperviseStaffList>
		implements ISuperviseStaffListSerivce {

	/**
	 * Writes the per-staff harm rows; the staff list itself goes through the inherited dao.
	 */
	@Autowired
	SuperviseStaffHarmsMapper superviseStaffHarmsMapper;

	/**
	 * Drives the programmatic REQUIRES_NEW transactions that let the clear step and each page
	 * commit separately from the outer refresh.
	 */
	@Autowired
	private DataSourceTransactionManager txManager;

	@DubboReference(version = "1.0.0")
	IHarmFactorService harmFactorService;

	/**
	 * Running count of staff rows inserted during the current refresh; it is instance state, reset
	 * at the start of each refresh and reported in the final log.
	 */
	private int total = 0;

	/**
	 * 清除旧数据可以重新导入
	 */
	private void clearAll() {

		// Runs in its own transaction, so the delete commits on its own, even inside the outer
		// refresh transaction. A failure is rolled back, logged and rethrown, so the refresh stops.
		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		TransactionStatus status = txManager.getTransaction(def);
		try {
			clearList();
			clearHarms();
			txManager.commit(status);
		} catch (Exception e) {
			txManager.rollback(status);
			e.printStackTrace();
			logger.error("【监管人员列表清除旧数据出错】", e);
			throw new RuntimeException("【监管人员列表清除旧数据出错】", e);
		}
		logger.info("【监管人员列表---清除旧数据完成】");
	}

	/**
	 * 清除监管人员列表
	 */
	private void clearList() {
		// An Example with no criteria matches every row, so this deletes the whole table.
		Example example = new Example(SuperviseStaffList.class);
		dao.deleteByExample(example);
	}

	/**
	 * 清除监管人员接触的危害因素
	 */
	private void clearHarms() {
		Example example = new Example(SuperviseStaffHarms.class);
		superviseStaffHarmsMapper.deleteByExample(example);
	}


	/**
	 * 刷新监管人员
	 */
	@Transactional
	public void refreshSuperviseStaffs() {

		logger.info("【监管人员列表---开始】");
		total = 0;
		clearAll();
		logger.info("【监管人员列表---清除旧数据完成】");

		//当前需要统计的监管人员数量
		Integer count = dao.countSuperviseStaff();
		logger.info("【监管人员列表---获取数据中心企业完成】");
		// With nothing to import the method returns right after the clear, leaving both tables
		// empty.
		if (count == null || count == 0) {
			return;
		}
		int pageSize = 1000;
		//一共多少页
		int pages = (int) Math.ceil(count * 1.0 / pageSize);

		logger.info("【监管人员列表-获取企业统计信息完成】");
		logger.info("【监管人员列表---开始" + count + "条】");

		//逐页分批处理
		for (int i = 1; i <= pages; i++) {
			commitOneBatch(i, pageSize);
		}

		logger.info("【监管人员列表---完成】合计导入:" + total);

	}

	/**
	 * 提交一批
	 */
	private void commitOneBatch(int page, int pageSize) {

		DefaultTransactionDefinition def = new DefaultTransactionDefinition();
		def.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		TransactionStatus status = txManager.getTransaction(def);

		try {

			Date now = new Date();
			// Converts the 1-based page to a row offset: page 3 with size 1000 starts at row 2000.
			int pageStart = (page - 1) * pageSize;
			List<SuperviseStaffList> staffs = dao.listSuperviseStaff(pageStart, pageSize);
			List<SuperviseStaffHarms> harms = new ArrayList<>();

			for (SuperviseStaffList staff : staffs) {
				staff.setStaffName(SpringEncryptUtils.decrypt(staff.getStaffName()));
				staff.setIdCard(SpringEncryptUtils.decrypt(staff.getIdCard()));

				staff.setCreateDate(now);
				staff.setGenderName(
						StaffGenderEnum.getName(staff.getGender())
				);
				staff.setLastExamResultName(
						ExamResultEnum.getName(staff.getLastExamResult())
				);

				// A staff counts as a disease patient only when a diseaser id came back with the
				// row.
				if (staff.getDiseaserId() != null) {
					staff.setIsDiseasesPatient(true);
				} else {
					staff.setIsDiseasesPatient(false);
				}

				if (StringUtils.isNotEmpty(staff.getHarmIds())) {

					staff.setHarmNames(
							harmFactorService.getHarmNames(staff.getHarmIds())
					);

				}

				// Harm rows are collected across the whole page so they go in with one batch
				// insert.
				List<SuperviseStaffHarms> staffHarms = getHarms(staff);
				harms.addAll(staffHarms);

			}

			dao.insertBatch(staffs);
			total += staffs.size();
			// Skipped when no staff in the page produced harm rows, so no empty batch insert is
			// issued.
			if (!harms.isEmpty()) {
				superviseStaffHarmsMapper.insertBatch(harms);
			}

			txManager.commit(status);

		} catch (Exception e) {
			txManager.rollback(status);
			e.printStackTrace();
			logger.error("【监管人员列表统计出错第" + page + "页】", e);
		}
	}

	/**
	 * 获取危害因素
	 */
	private List<SuperviseStaffHarms> getHarms(SuperviseStaffList staff) {
		List<SuperviseStaffHarms> harms = new ArrayList<>();

		List<Long> harmIds = StringUtils.parseToLongList(staff.getHarmIds());

		// When parsing yields null or nothing, the staff gets no harm rows.
		if (harmIds == null || harmIds.isEmpty()) {
			return harms;
		}
		for (Long harmId : harmIds) {
			SuperviseStaffHarms harm = new SuperviseStaffHarms();
			harm.setHarmId(harmId);
			harm.setStaffId(staff.getStaffId());
			harms.add(harm);
		}
		return harms;
	}


}
