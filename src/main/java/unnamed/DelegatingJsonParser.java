/*
 * Wraps another JsonParser and sends every overridden call on to it, so the wrapper acts as that
 * parser. The only state is the delegate field, which all methods read on each call. Methods that
 * return a value pass the delegate's value back unchanged. Methods declared to return JsonParser
 * call the delegate, then return the wrapper itself. Exceptions from the delegate pass through
 * without being caught.
 */
package unnamed;

import com.fasterxml.jackson.core.Base64Variant;
import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.StreamReadCapability;
import com.fasterxml.jackson.core.Version;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;

public class DelegatingJsonParser extends JsonParser {
  /**
   * Target of every forwarded call. It is public and non-final, so assigning another parser
   * redirects all later calls; a null value makes each call throw NullPointerException.
   */
  public JsonParser delegate;

  /**
   * Stores the given parser as is, with no null check. No override here reads the wrapper's
   * inherited JsonParser state.
   */
  public DelegatingJsonParser(JsonParser p) {
    delegate = p;
  }

  public JsonParser getDelegate() {
    return this.delegate;
  }

  /**
   * Forwards, but returns this wrapper instead of the delegate's result, so chained calls keep
   * going through the wrapper. Q0, R0, e1, j1 and z follow the same pattern.
   */
  @Override
  public JsonParser A(JsonParser.Feature f) {
    this.delegate.A(f);
    return this;
  }

  @Override
  public boolean A0(int features) {
    return this.delegate.A0(features);
  }
  
  @Override
  public void B() throws IOException {
    this.delegate.B();
  }
  
  @Override
  public boolean B0(JsonParser.Feature f) {
    return this.delegate.B0(f);
  }
  
  @Override
  public BigInteger C() throws IOException {
    return this.delegate.C();
  }
  
  @Override
  public boolean D0() {
    return this.delegate.D0();
  }
  
  @Override
  public byte[] E(Base64Variant b64variant) throws IOException {
    return this.delegate.E(b64variant);
  }
  
  @Override
  public boolean E0() {
    return this.delegate.E0();
  }
  
  @Override
  public boolean F() throws IOException {
    return this.delegate.F();
  }
  
  @Override
  public boolean F0() {
    return this.delegate.F0();
  }
  
  @Override
  public byte G() throws IOException {
    return this.delegate.G();
  }
  
  @Override
  public boolean G0() throws IOException {
    return this.delegate.G0();
  }
  
  @Override
  public ParsingContext H() {
    return this.delegate.H();
  }
  
  @Override
  public JsonLocation I() {
    return this.delegate.I();
  }
  
  @Override
  public String J() throws IOException {
    return this.delegate.J();
  }
  
  @Override
  public JsonToken K() {
    return this.delegate.K();
  }
  
  /**
   * Deprecated in the base type, yet still forwarded, so old callers get the delegate's value.
   */
  @Override
  @Deprecated
  public int L() {
    return this.delegate.L();
  }
  
  @Override
  public Object M() {
    return this.delegate.M();
  }
  
  @Override
  public BigDecimal N() throws IOException {
    return this.delegate.N();
  }
  
  @Override
  public JsonToken N0() throws IOException {
    return this.delegate.N0();
  }
  
  @Override
  public double O() throws IOException {
    return this.delegate.O();
  }
  
  @Override
  public JsonToken O0() throws IOException {
    return this.delegate.O0();
  }
  
  @Override
  public Object P() throws IOException {
    return this.delegate.P();
  }
  
  @Override
  public void P0(String value) {
    this.delegate.P0(value);
  }
  
  @Override
  public int Q() {
    return this.delegate.Q();
  }
  
  @Override
  public JsonParser Q0(int featureMask, int formatFeatures) {
    this.delegate.Q0(featureMask, formatFeatures);
    return this;
  }
  
  @Override
  public float R() throws IOException {
    return this.delegate.R();
  }
  
  @Override
  public JsonParser R0(int mask, int newBits) {
    this.delegate.R0(mask, newBits);
    return this;
  }
  
  /**
   * Writes straight to the caller's stream through the delegate and returns the delegate's count;
   * the wrapper adds no buffering.
   */
  @Override
  public int S0(Base64Variant b64variant, OutputStream out) throws IOException {
    return this.delegate.S0(b64variant, out);
  }
  
  @Override
  public Object T() {
    return this.delegate.T();
  }
  
  @Override
  public int U() throws IOException {
    return this.delegate.U();
  }
  
  @Override
  public JsonToken V() {
    return this.delegate.V();
  }
  
  @Override
  public long W() throws IOException {
    return this.delegate.W();
  }
  
  @Override
  public JsonParser.NumberType Y() throws IOException {
    return this.delegate.Y();
  }
  
  @Override
  public Number Z() throws IOException {
    return this.delegate.Z();
  }
  
  @Override
  public Number a0() throws IOException {
    return this.delegate.a0();
  }
  
  @Override
  public Object b0() throws IOException {
    return this.delegate.b0();
  }
  
  @Override
  public boolean b1() {
    return this.delegate.b1();
  }
  
  @Override
  public ObjectCodec c0() {
    return this.delegate.c0();
  }
  
  @Override
  public void c1(ParsingContext ctxt) {
    this.delegate.c1(ctxt);
  }
  
  /**
   * Closes the underlying parser. The wrapper keeps no closed flag of its own, so isClosed reports
   * whatever the delegate reports.
   */
  @Override
  public void close() throws IOException {
    this.delegate.close();
  }
  
  @Override
  public CapabilitySet<StreamReadCapability> d0() {
    return this.delegate.d0();
  }
  
  @Override
  public void d1(Object ob) {
    this.delegate.d1(ob);
  }
  
  @Override
  public SerializableString e0() {
    return this.delegate.e0();
  }
  
  @Override
  @Deprecated
  public JsonParser e1(int mask) {
    this.delegate.e1(mask);
    return this;
  }
  
  @Override
  public short f0() throws IOException {
    return this.delegate.f0();
  }
  
  /**
   * An UnsupportedOperationException from the delegate reaches the caller unchanged; nothing here
   * handles it.
   */
  @Override
  public int g0(Writer w) throws IOException, UnsupportedOperationException {
    return this.delegate.g0(w);
  }
  
  @Override
  public String h0() throws IOException {
    return this.delegate.h0();
  }
  
  @Override
  public char[] i0() throws IOException {
    return this.delegate.i0();
  }
  
  @Override
  public void i1(SerializableString str) {
    this.delegate.i1(str);
  }
  
  @Override
  public boolean isClosed() {
    return this.delegate.isClosed();
  }
  
  @Override
  public boolean j() {
    return this.delegate.j();
  }
  
  @Override
  public int j0() throws IOException {
    return this.delegate.j0();
  }
  
  /**
   * The parser the delegate returns is dropped in favour of the wrapper, so a caller keeping the
   * result stays on this wrapper and its current delegate.
   */
  @Override
  public JsonParser j1() throws IOException {
    this.delegate.j1();
    return this;
  }
  
  @Override
  public boolean k() {
    return this.delegate.k();
  }
  
  @Override
  public int k0() throws IOException {
    return this.delegate.k0();
  }
  
  @Override
  public JsonLocation l0() {
    return this.delegate.l0();
  }
  
  @Override
  public Object m0() throws IOException {
    return this.delegate.m0();
  }
  
  @Override
  public boolean n(SerializableString str) {
    return this.delegate.n(str);
  }
  
  @Override
  public boolean n0() throws IOException {
    return this.delegate.n0();
  }
  
  @Override
  public boolean o0(boolean defaultValue) throws IOException {
    return this.delegate.o0(defaultValue);
  }
  
  @Override
  public double p0() throws IOException {
    return this.delegate.p0();
  }
  
  @Override
  public void q() {
    this.delegate.q();
  }
  
  @Override
  public double q0(double defaultValue) throws IOException {
    return this.delegate.q0(defaultValue);
  }
  
  @Override
  public int r0() throws IOException {
    return this.delegate.r0();
  }
  
  @Override
  public int s0(int defaultValue) throws IOException {
    return this.delegate.s0(defaultValue);
  }
  
  @Override
  public long t0() throws IOException {
    return this.delegate.t0();
  }
  
  @Override
  public long u0(long defaultValue) throws IOException {
    return this.delegate.u0(defaultValue);
  }
  
  @Override
  public String v0() throws IOException {
    return this.delegate.v0();
  }
  
  /**
   * Reports the delegate's version, not a separate one for the wrapper.
   */
  @Override
  public Version version() {
    return this.delegate.version();
  }
  
  @Override
  public JsonToken w() {
    return this.delegate.w();
  }
  
  @Override
  public String w0(String defaultValue) throws IOException {
    return this.delegate.w0(defaultValue);
  }
  
  @Override
  public int x() {
    return this.delegate.x();
  }
  
  @Override
  public boolean x0() {
    return this.delegate.x0();
  }
  
  @Override
  public boolean y0() {
    return this.delegate.y0();
  }
  
  @Override
  public JsonParser z(JsonParser.Feature f) {
    this.delegate.z(f);
    return this;
  }
  
  @Override
  public boolean z0(JsonToken t) {
    return this.delegate.z0(t);
  }
}
