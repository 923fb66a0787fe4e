/*
 * Event carrying a block of HTML text for a report refresh.
 */
package com.obvitor.pmix.outbound.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class ReportRefreshTemplateEvent {
    private String html;
}
