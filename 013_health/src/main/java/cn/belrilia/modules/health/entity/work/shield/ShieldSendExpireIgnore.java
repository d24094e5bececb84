/*
 * Links a requirement record to a shield record as one row of table shield_send_expire_ignore,
 * with hand-written getters and setters instead of Lombok.
 */
package cn.belrilia.modules.health.entity.work.shield;

import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.io.Serializable;

@Table(name = "shield_send_expire_ignore")
public class ShieldSendExpireIgnore implements Serializable {

  /**
   * With the identity strategy the id stays null until the database assigns it on insert.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY, generator = "select RIGHT(uuid_short(), 19)")
  private Long id;

  /**
   * 需求表ID
   */
  private Long requirerId;

  /**
   * 屏蔽表ID
   */
  private Long shieldId;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getRequirerId() {
    return requirerId;
  }

  public void setRequirerId(Long requirerId) {
    this.requirerId = requirerId;
  }

  public Long getShieldId() {
    return shieldId;
  }

  public void setShieldId(Long shieldId) {
    this.shieldId = shieldId;
  }
}
