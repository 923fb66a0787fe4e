/*
 * Data holder carrying the time at which the application shut down.
 */
package com.obvitor.pmix.outbound;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ApplicationShutDownEvent {
    private Date shutDownTime;
}
