/*
 * Has no fields or methods; an instance holds no state at all.
 */
package com.obvitor.pmix.outbound.vo;

public class FedQueryStatusVO {
}
