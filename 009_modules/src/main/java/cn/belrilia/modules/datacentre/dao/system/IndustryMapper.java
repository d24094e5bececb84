/*
 * Reads and bulk-loads the industry classification kept in sys_industry. It searches valid rows by
 * keyword or code prefix and inserts a whole list of IndustryModel nodes in one statement.
 */
package cn.belrilia.modules.datacentre.dao.system;

import cn.belrilia.modules.datacentre.entity.system.Industry;
import cn.belrilia.modules.datacentre.model.system.IndustryModel;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Insert;

public interface IndustryMapper extends ZYJMapper<Industry> {

    /**
     * keyword matches anywhere in name or code, but code matches only as a prefix. For example,
     * "C13" selects C13 and every code starting with it, such as C131. A null or empty value skips
     * its filter.
     */
    @Select("<script>SELECT * FROM sys_industry WHERE is_valid = 1<if test='keyword != null and keyword != \"\"'> AND (name LIKE CONCAT('%', #{keyword}, '%') OR code LIKE CONCAT('%', #{keyword}, '%'))</if><if test='code != null and code != \"\"'> AND code LIKE CONCAT(#{code}, '%')</if> ORDER BY sort, code, id</script>")
    List<IndustryModel> selectIndustryList(@Param("keyword")String keyword, @Param("code")String code);

    /**
     * Builds one multi-row INSERT, so the list must not be empty. is_valid is fixed to 1 and
     * create_date to the database NOW(); ids and all other columns come from each model.
     */
    @Insert("<script>INSERT INTO sys_industry (id, pid, code, pcode, sub_code, name, description, level, is_leaf, sort, industry_code1, industry_name1, industry_code2, industry_name2, industry_code3, industry_name3, industry_code4, industry_name4, is_valid, create_date) VALUES "
            + "<foreach collection='industryList' item='i' separator=','>(#{i.id}, #{i.pid}, #{i.code}, #{i.pcode}, #{i.subCode}, #{i.name}, #{i.description}, #{i.level}, #{i.isLeaf}, #{i.sort}, #{i.industryCode1}, #{i.industryName1}, #{i.industryCode2}, #{i.industryName2},"
            + " #{i.industryCode3}, #{i.industryName3}, #{i.industryCode4}, #{i.industryName4}, 1, NOW())</foreach></script>")
    void importIndustryList(@Param("industryList") List<IndustryModel> industryList);
}
