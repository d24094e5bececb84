/*
 * Bulk-loads company_base_info from supervision models: clearAll empties the table and insertBatch
 * writes a full set of rows in one statement. Replacing the content means calling clearAll before
 * insertBatch, and nothing in this interface groups the two calls in a transaction, so any
 * atomicity has to come from the caller's transaction.
 */
package cn.belrilia.modules.health.dao.base.company;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.base.company.CompanyBaseInfo;

import java.util.List;

/**
 * mapper
 */
public interface CompanyBaseInfoMapper extends HSEMapper<CompanyBaseInfo> {

    /**
     * Writes all models as one multi-row INSERT; the unannotated List is exposed to the script as
     * "list". The list must be non-empty, because zero items render VALUES with nothing after it.
     * create_date is copied from each model while update_date takes the database clock. A long
     * list becomes one large statement bounded by MySQL's max_allowed_packet.
     */
    @Insert("<script>INSERT INTO company_base_info (cid, province_id, province_name, city_id, city_name, area_id, area_name, street_id, street_name, area_detail_id, area_detail_name, area_level, name, short_name, father_dept, setting_time, unified_social_cc, company_contact_tel, company_contact_email, company_contact_fax, register_address, register_post, company_postal_adress, work_address, register_type, register_type_name, industry_category, industry_category_name, occupational_risk_classify, staff_count, pickup_count, main_opera_income, scale, scale_name, year_assets, total_assets, legal_name, legal_tel, chemical_emergency_phone, occ_leader_sid, occ_leader_tel, supervise_is_hide, supervise_is_del, is_best, best_update_time, logo_file_url, operation_status, report_company_name, report_date, report_type, corp_cc_extend, check_state, create_date, update_date) VALUES <foreach collection=\"list\" item=\"m\" separator=\",\">(#{m.cid}, #{m.provinceId}, #{m.provinceName}, #{m.cityId}, #{m.cityName}, #{m.areaId}, #{m.areaName}, #{m.streetId}, #{m.streetName}, #{m.areaDetailId}, #{m.areaDetailName}, #{m.areaLevel}, #{m.name}, #{m.shortName}, #{m.fatherDept}, #{m.settingTime}, #{m.unifiedSocialCc}, #{m.companyContactTel}, #{m.companyContactEmail}, #{m.companyContactFax}, #{m.registerAddress}, #{m.registerPost}, #{m.companyPostalAdress}, #{m.workAddress}, #{m.registerType}, #{m.registerTypeName}, #{m.industryCategory}, #{m.industryCategoryName}, #{m.occupationalRiskClassify}, #{m.staffCount}, #{m.pickupCount}, #{m.mainOperaIncome}, #{m.scale}, #{m.scaleName}, #{m.yearAssets}, #{m.totalAssets}, #{m.legalName}, #{m.legalTel}, #{m.chemicalEmergencyPhone}, #{m.occLeaderSid}, #{m.occLeaderTel}, #{m.superviseIsHide}, #{m.superviseIsDel}, #{m.isBest}, #{m.bestUpdateTime}, #{m.logoFileUrl}, #{m.operationStatus}, #{m.reportCompanyName}, #{m.reportDate}, #{m.reportType}, #{m.corpCcExtend}, #{m.checkState}, #{m.createDate}, NOW())</foreach></script>")
    void insertBatch(List<CompanySuperviseModel> models);

    /**
     * Physically deletes every row in company_base_info; there is no WHERE clause and no is_valid
     * flag is set instead.
     */
    @Delete("DELETE FROM company_base_info")
    void clearAll();
}
