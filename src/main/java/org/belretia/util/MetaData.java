/*
 * Mutable holder for the requesting state, with generated accessors and constructors.
 */
package org.belretia.util;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MetaData {
    private String requestingState;
}
