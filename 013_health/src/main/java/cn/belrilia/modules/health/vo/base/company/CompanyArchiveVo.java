/*
 * Adds occupational leader name and email to Company; the name getter returns HTML-unescaped text
 * while the field keeps its stored form.
 */
package cn.belrilia.modules.health.vo.base.company;

import cn.belrilia.modules.datacentre.entity.Company;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang.StringEscapeUtils;

@EqualsAndHashCode(callSuper = false)
@Data
public class CompanyArchiveVo extends Company {

	private static final long serialVersionUID = 1L;
	private String occLeaderName;
	private String occLeaderEmail;

	/**
	 * A null name stays null after unescaping.
	 */
	public String getOccLeaderName() {
		return StringEscapeUtils.unescapeHtml(occLeaderName);
	}
}
