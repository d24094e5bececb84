/*
 * Lists four limit-value table identifiers as bare enum constants.
 */
package cn.belrilia.modules.health.vo.archive;

public enum LimitValueTable {
	l_08_2_occupational_risk_factors_hx_sw,
	l_08_3_occupational_risk_factors_fc,
	l_08_4_occupational_risk_factors_wl,
	L_08_4_occupational_risk_factors_fs
}
