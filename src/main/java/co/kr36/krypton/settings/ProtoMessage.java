/*
 * Declares no members, so implementing it imposes no methods.
 */
package co.kr36.krypton.settings;

public interface ProtoMessage {

}
