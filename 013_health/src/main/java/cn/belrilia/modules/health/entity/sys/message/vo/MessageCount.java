package cn.belrilia.modules.health.entity.sys.message.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class MessageCount implements Serializable {
}
