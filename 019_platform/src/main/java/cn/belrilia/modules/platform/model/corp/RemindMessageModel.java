/*
 * Holds one company system message, with its title, publish time and content. It is Serializable,
 * and Lombok @Data generates its accessors, equals, hashCode and toString.
 */
package cn.belrilia.modules.platform.model.corp;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;

/**
 * 企业系统消息
 */
@Data
public class RemindMessageModel implements Serializable {

	private static final long serialVersionUID = 2117845899414794499L;
	
	@ApiModelProperty(value = "标题")
	private String msgTitle;

	@ApiModelProperty(value = "发布时间")
	private Date pushDatetime;

	@ApiModelProperty(value = "内容")
	private String msgContent;    

}
