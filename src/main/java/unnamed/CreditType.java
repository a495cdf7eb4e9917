/*
 * Names four kinds of credit entry, declared in a fixed order that sets their ordinals.
 */
package unnamed;

public enum CreditType {
    Source,
    Website,
    Sponsor,
    License
}
