/*
 * Lists three review states, pending, passed and failed. Each pairs a display label with byte code
 * 0, 1 or 2.
 */
package cn.belrilia.modules.platform.enums.corp;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public enum CorpSoftLogStateEnum {
	 pending("待处理", (byte)0),success("通过", (byte)1),fail("不通过",(byte)2);
	 	CorpSoftLogStateEnum(String value,Byte state) {
	 		this.state=state;
	 		this.value=value;
	 	}
        private Byte state ;
        private String value;
}
