/*
 * Lets a form supply its own check that turns a section into a DValidator.
 */
package cn.fenvatro.travel.dform.kernel;

public interface CustomValidator {
    DValidator validator(SectionBean section);
}
