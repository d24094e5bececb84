/*
 * Declares a Serializable class with no fields or methods of its own.
 */
package cn.belrilia.modules.health.vo.outdata.evaluate;

import java.io.Serializable;

public class CheckResultInfo implements Serializable {
}
