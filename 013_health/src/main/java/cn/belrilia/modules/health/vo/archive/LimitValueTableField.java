/*
 * Lists ten limit-value field identifiers as bare enum constants without data.
 */
package cn.belrilia.modules.health.vo.archive;

public enum LimitValueTableField {
	MAC,
	PC_TWA,
	PC_STEL,
	Max_excursion_limit,
	OEL,
	PC_TWA_TOTAL,
	PC_TWA_Respirable,
	Peakcontactconcentration,
	Peakcontactconcentration_TOTAL,
	Peakcontactconcentration_Respirable,
}
